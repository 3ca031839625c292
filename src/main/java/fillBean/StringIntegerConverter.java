/*
 * Beanutils converter parsing a String into an Integer, with the type argument unused.
 */
package fillBean;

import org.apache.commons.beanutils.Converter;

public class StringIntegerConverter
	  implements Converter {

	  private Object defaultValue = null;

	  public StringIntegerConverter() {
	  }

	  public StringIntegerConverter(Object defaultValue) {
	    this.defaultValue = defaultValue;
	  }

	  public Object convert(Class type, Object value) {
	    try {
	      return new Integer((String)value);
	    }
	    catch (Exception ex) {
	      // Text such as "3000000000", beyond the int range, fails here and returns the default.
	      return defaultValue;
	    }
	  }
}
