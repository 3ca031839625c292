/*
 * Copies property values between beans using JavaBeans introspection and commons-beanutils.
 * getBeanPropertyDescriptors supplies the property list for every operation and stops at
 * ValidatorForm for forms and at Object otherwise, so only a bean's own properties take part.
 * convert moves form values into a business bean and turns String values into the target type
 * through the converters map. revert goes the other way and turns values into String through the
 * reverters map. Both maps are filled once in the static block and only read afterwards, while
 * fill copies same-named values unchanged.
 */
package fillBean;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.converters.StringConverter;
import org.apache.struts.validator.ValidatorForm;

/**
 *  FillBean
 * 主要用于表示层和业务层的Bean之间的copy工作,有两个主要方法：
 * fill(Object sourceBean, Object targetBean)
 *   将一个源bean的属性及属性值拷贝到目标bean中,目标bean中没有的属性忽略。
 * convert(ValidatorForm source, Object target)
 *   将将一个源bean（ValidatorForm bean）属性值拷贝到目标bean，源bean属性类型只能为String或跟目标bean类型一致，
 *   目标bean中类型不一致的属性忽略
 * revert(Object bean, ValidatorForm form)
 *   将将源bean属性值拷贝到目标form。
 *
 */

public class FillBean {
  //在类加载时初始化各种类型Converter
  private static HashMap converters=new HashMap();
  /**
   * Keyed by the source bean's property type; convertObj2Str falls back to the String entry for
   * any other type.
   */
  private static HashMap reverters=new HashMap();
  static{
    // Primitive targets get a zero default, so for int.class the text "abc" fails to parse and
    // yields 0; wrapper targets have no default and get null.
    converters.put(double.class, new StringDoubleConverter(new Double(0.0)));
    converters.put(Double.class, new StringDoubleConverter());
    converters.put(float.class, new StringFloatConverter(new Float(0.0)));
    converters.put(Float.class, new StringFloatConverter());
       converters.put(int.class, new StringIntegerConverter(new Integer(0)));
       converters.put(Integer.class, new StringIntegerConverter());
        converters.put(long.class, new StringLongConverter(new Long(0)));
        converters.put(Long.class, new StringLongConverter());
       converters.put(byte.class, new StringByteConverter(new Byte("0")));
       converters.put(Byte.class, new StringByteConverter());
       //char没有Converter。
       converters.put(String.class, new StringConverter());
       //日期转换器
       converters.put(Date.class,new StringDateConverter());
       //逆向转换器
       reverters.put(Date.class,new DateStringConverter());
       //逆向转换器
       reverters.put(String.class,new ToStringConverter());
  }
  /**
   *获取Bean属性BeanInfo，主要涉及到bean属性名称及方法
   * @param bean Object  要获取属性信息的bean
   * @throws Exception
   * @return PropertyDescriptor[] the结果集bean属性信息
   */
  public static PropertyDescriptor[] getBeanPropertyDescriptors(Object bean) throws Exception{
     //如果是ValidatorForm，不需要ValidatorForm属性，否则需要全部属性
     if(bean instanceof ValidatorForm){
          Class beanClass=bean.getClass();
	 // Using ValidatorForm as the stop class leaves out the properties of the form base class and
	 // its superclasses.
	 return Introspector.getBeanInfo(beanClass,ValidatorForm.class).getPropertyDescriptors();

    }else{
        Class beanClass=bean.getClass();
     	// With Object as the stop class, the "class" property from getClass is left out.
     	return Introspector.getBeanInfo(beanClass,Object.class).getPropertyDescriptors();
    }
    
  }
  /**
   * 将一个源bean的属性及属性值拷贝到目标bean中
   * @param sourceBean Object
   * @param targetBean Object
   * @throws Exception
   */
  public static void fill(Object sourceBean,Object targetBean) throws Exception{

      // If either bean is null, nothing is copied.
      if(sourceBean==null||targetBean==null) return;
      //获取要填充bean的属性名
      String[] sourcePropertyNames=getBeanPropertyNames(sourceBean);
      if(sourcePropertyNames==null) return;
      for(int i=0;i<sourcePropertyNames.length;i++){
        // Reading sits outside the try, so a failing getter aborts the whole fill, while a failing
        // setter only skips that property.
        Object value=PropertyUtils.getProperty(sourceBean,sourcePropertyNames[i]);
        try {
          
            //可能会出现异常，因为sourceBean中有的属性，TargetBean中没有。提示为什么没有。
          PropertyUtils.setProperty(targetBean,sourcePropertyNames[i],value);

        }catch (Exception ex) {
          // Any set failure, a type mismatch included, is printed with this message and the loop
          // continues.
          System.out.println("有一个属性 "+sourcePropertyNames[i]+"="+value+" 在目标bean中不存在");
        }

      }
  }
  /**
   * 获取Bean属性的名称，返回String[] 包括所有属性的名称
   * @param bean Object
   * @throws Exception
   * @return String[]
   */
  public static String[] getBeanPropertyNames(Object bean) throws Exception{
    PropertyDescriptor[] pd=getBeanPropertyDescriptors(bean);
    // Names keep the order of the descriptors.
    String[] names=new String[pd.length];
    for(int i=0;i<names.length;i++){
        names[i]=pd[i].getName();
    }
    return names;
  }
   /**
    * 获取Bean属性的那么，其值，返回一个Map
    * @param bean Object
    * @throws Exception
    * @return HashMap
    */
   public static HashMap beanAndValuesToMap(Object bean) throws Exception{
       PropertyDescriptor[] pd=getBeanPropertyDescriptors(bean);
       HashMap hash=new HashMap();
       for(int i=0;i<pd.length;i++){
           // Keys are property names and values their current values, null included.
           hash.put(pd[i].getName(),PropertyUtils.getProperty(bean,pd[i].getName()));
       }
       return hash;
   }
   /**
    * 获取Bean属性的名称，类名 类型，返回一个Map
    * @param bean Object
    * @throws Exception
    * @return HashMap
    */
    public static HashMap beanAndTypesToMap(Object bean) throws Exception{
        PropertyDescriptor[] pd=getBeanPropertyDescriptors(bean);
        HashMap hash=new HashMap();
        for(int i=0;i<pd.length;i++){
            // Each value is the declared Class of the property, not of its current value.
            hash.put(pd[i].getName(),PropertyUtils.getPropertyType(bean,pd[i].getName()));
        }
        return hash;
    }

    /**
     * 将父bean的属性值拷贝到子bean.只适合于继承
     * @param father Object  源bean
     * @param son Object    目标bean 泛指儿子bean
     * @throws Exception
     */
    public static void convertFatherToSon(Object father,Object son)throws Exception{
        HashMap map=beanAndValuesToMap(father);
        // populate applies beanutils' own registered conversions, not the maps of this class.
        BeanUtils.populate(son,map);
    }

  /**
   * 将ValidatorForm值全部转换到业务层Bean
   * @param source ValidatorForm
   * @param target Object
   * @throws Exception
   */
  public static void convert(ValidatorForm source, Object target) throws Exception{
        // Names come from the form, so only properties declared below ValidatorForm are moved.
        String[] names=getBeanPropertyNames(source);
        for(int i=0;i<names.length;i++){
          convert(source,target,names[i]);
        }
  }

  /**
   * 将该属性值由ValidatorForm转换到业务层Bean，相应属性名称必须一致
   * @param source ValidatorForm
   * @param target Object
   * @param name String
   * @throws Exception
   */
  public static void convert(ValidatorForm source, Object target,String name) throws Exception{
    Object _value=PropertyUtils.getProperty(source,name);
    if(_value==null) return;     //如果_value为null，则返回。
    // A null type means the target has no property of this name.
    Class _targetType=PropertyUtils.getPropertyType(target,name);
    if(_targetType==null) return;   //如果_targetType等于null，则返回。
    Class _sourceType=PropertyUtils.getPropertyType(source,name);
    // Matching types are copied unchanged; otherwise the value is cast to String and converted, so
    // a form value "12" for an int target becomes Integer 12. A non-String value with a different
    // type fails the cast and is handled like a missing converter.
    if(_sourceType==_targetType){
        PropertyUtils.setProperty(target,name,_value);
        return;
    }
    else

    try {
      //处理日期时注意
      PropertyUtils.setProperty(target,name,convertStr2Obj((String)_value,_targetType));

      return;

    }
    catch (Exception ex) {
      // Failures are printed and swallowed, so the caller's loop goes on with the other
      // properties.
      ex.printStackTrace();
      return;
    }

  }

  /**
   * 将String 转换成其他类型的实例，形成结果集。
   * @param value String  需转换值
   * @param targetType Class 转换类型
   * @throws Exception
   * @return Object 转换结果
   */
  public static Object convertStr2Obj(String value,Class targetType) throws Exception{
    // Lookup is by exact class, so char, subclasses and other types have no entry and fail here.
    Converter convert=(Converter)converters.get(targetType );
    if(convert==null) throw new Exception("没有找到"+targetType+"的转换器。");
    // For long.class the text "" fails to parse inside the converter, which returns its 0L
    // default.
    return convert.convert(targetType,value);
  }

  /**
   * 将一个Bean中属性内容为null的String字段转化为空text
   * @param bean Object   null转换bean
   * @throws Exception
   */
  public static void convertBeanNullToString(Object bean) throws Exception{
    //根据给定的bean，循环取出属性名称。属性名称放入map中，以后再放值
    HashMap _map=FillBean.beanAndValuesToMap(bean);
    //静态循环得到的map，每个_vlue，得到属性值。判断是否为null。如为null,转换为text.
    HashMap _types=FillBean.beanAndTypesToMap(bean) ;
    String[] names=FillBean.getBeanPropertyNames(bean);
    for(int i=0;i<names.length;i++){
        Class type=(Class)_types.get(names[i]);
        // Only String properties holding null are changed, and they become "".
        if(type==String.class&&_map.get(names[i])==null){
            _map.remove(names[i]);
            _map.put(names[i],"");
        }
    }
    // populate writes every property in the map back, not only the replaced ones.
    BeanUtils.populate(bean,_map);
  }
    /**
     * 将业务层Bean属性值全部拷贝到ValidatorForm，源与目标相同名称，相同类型（Strng）
     * @param bean Object
     * @param form ValidatorForm
     * @throws Exception
     */
  public static void revert(Object bean,ValidatorForm form) throws Exception {
      // Names come from the form, so bean properties the form lacks are never read.
      String[] names=getBeanPropertyNames(form);
      for(int i=0;i<names.length;i++){
        revert(bean,form,names[i]);
      }
    return;
  }

    /**
     * 将业务层Bean属性值拷贝到ValidatorForm，源与目标相同名称（源：Object，目标Sting）
     * @param bean Object
     * @param form ValidatorForm
     * @param name String
     * @throws Exception
     */
  public static void revert(Object bean,ValidatorForm form,String name) throws Exception {
    try {
         Object _value=PropertyUtils.getProperty(bean,name);
         if(_value==null) return;
         // A null type means the form has no property of this name.
         Class _formFieldType=PropertyUtils.getPropertyType(form,name);
         if(_formFieldType==null){
            return;
         }

           //禁止非String类型form
         if(_formFieldType!=String.class){
           // This exception is caught just below, so a non-String form field is left unchanged and
           // no error reaches the caller.
           throw new Exception("form的字段"+name+"不符合规范，应为String");
         }

         // The bean's declared type picks the reverter: Date becomes year-month-day text, and any
         // other type uses toString, so Integer 12 becomes "12".
         Class _beanFieldType=PropertyUtils.getPropertyType(bean,name);
         PropertyUtils.setProperty(form,name,convertObj2Str(_value,_beanFieldType));
   }
   catch (Exception ex) {
     // Every failure is swallowed here, so revert continues with the next property.
     return;
   }
   return;
 }

 /**
  * 把对象值封装为String
  * @param value Object
  * @param targetType Class
  * @return String
  */
 public static final String convertObj2Str(Object value,Class targetType){
   Converter convert=(Converter)reverters.get(targetType);
   // Types without their own entry fall back to ToStringConverter.
   if(convert==null)  convert=(Converter)reverters.get(String.class);
   return (String)convert.convert(targetType,value);
 }
}
