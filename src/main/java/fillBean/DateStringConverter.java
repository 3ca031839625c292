/*
 * Beanutils converter that turns a Date into year-month-day text through DateAndString, returning
 * its default on any failure.
 */
package fillBean;

import java.util.Date;

import org.apache.commons.beanutils.Converter;

public class DateStringConverter
    implements Converter {

  private Object defaultValue = null;

  public DateStringConverter() {
  }

  public DateStringConverter(Object defaultValue) {
    this.defaultValue = defaultValue;
  }

  public Object convert(Class type, Object value) {
    try {
      // The type argument is ignored; a non-Date value fails the cast and yields the default.
      return DateAndString.dateFormat((Date)value);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return defaultValue;
    }
  }
}
