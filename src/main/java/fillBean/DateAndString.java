/*
 * Converts between Date and text in year-month-day form through one shared formatter; both methods
 * lock the class, so calls on that formatter never overlap.
 */
package fillBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converter专门提供java.util.date 与 java.lang.String 相互转换的格式
 * 这里用特定格式去存储日期。
 */
public class DateAndString {

   public static SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
   //把日期转化为字符串
   public static synchronized String dateFormat(Date date){
       return sdf.format(date);

   }
   //把字符串转化为日期
   public static synchronized Date dateFormat(String date){
       // Stays null when parsing fails, so callers get null rather than an exception.
       Date changeDate = null;
       try {
           changeDate = sdf.parse(date);
       }catch (Exception e){
           System.out.println("日期转换错误");
           e.printStackTrace();
       }
       return changeDate;
   }
}
