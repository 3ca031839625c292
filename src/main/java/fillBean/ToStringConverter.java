/*
 * Beanutils converter that renders any value with toString, ignoring the type argument.
 */
package fillBean;

import org.apache.commons.beanutils.Converter;

public class ToStringConverter implements Converter {
  private Object defaultValue = null;

  public ToStringConverter() {
  }

  public ToStringConverter(Object defaultValue) {
    this.defaultValue = defaultValue;
  }

  public Object convert(Class type, Object value) {
    try {
      return value.toString();
    }
    catch (Exception ex) {
      // A null value fails toString and returns the default, which is null unless one was given.
      return defaultValue;
    }
  }
}
