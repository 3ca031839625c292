/*
 * Beanutils converter that parses a String into a Date through DateAndString, ignoring the type
 * argument.
 */
package fillBean;

import org.apache.commons.beanutils.Converter;

public class StringDateConverter
    implements Converter  {
    private Object defaultValue = null;

    public StringDateConverter(){
    }

    public StringDateConverter(Object defaultValue) {
      this.defaultValue = defaultValue;
    }

    public Object convert(Class type, Object value) {
      try {
        // Unparsable text already comes back as null, so the default is reached only when a
        // non-String fails the cast.
        return DateAndString.dateFormat((String)value);
      }
      catch (Exception ex) {
        return defaultValue;
      }
    }


}
