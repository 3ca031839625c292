/*
 * Beanutils converter parsing a String into a Byte, with the type argument unused.
 */
package fillBean;

import org.apache.commons.beanutils.Converter;

public class StringByteConverter
    implements Converter {
    private Object defaultValue = null;

    public StringByteConverter(){
    }

  public StringByteConverter(Object defaultValue) {
    this.defaultValue = defaultValue;
  }

  public Object convert(Class type, Object value) {
    try {
      return new Byte((String)value);
    }
    catch (Exception ex) {
      // Text outside -128 to 127, unparsable text or a non-String value returns the default.
      return defaultValue;
    }
  }
}
