/*
 * Beanutils converter parsing a String into a Double, with the type argument unused.
 */
package fillBean;

import org.apache.commons.beanutils.Converter;

public class StringDoubleConverter
    implements Converter {

  private Object defaultValue = null;

  public StringDoubleConverter() {
  }

  public StringDoubleConverter(Object defaultValue) {
    this.defaultValue = defaultValue;
  }

  public Object convert(Class type, Object value) {
    try {
      return new Double((String)value);
    }
    catch (Exception ex) {
      // Unparsable text or a non-String value returns the default, which is null unless one was
      // given.
      return defaultValue;
    }
  }
}
