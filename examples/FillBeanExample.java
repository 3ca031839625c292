/*
 * Runs a round trip between a form whose fields are all text and a typed business bean. main fills
 * an EmployeeForm with strings, and FillBean.convert parses them into an Employee. FillBean.revert
 * then writes that Employee back into a fresh form, and FillBean.fill copies it into a second
 * Employee. The steps must run in this order, since revert and fill both read the employee that
 * convert filled.
 */
import java.util.Date;

import org.apache.struts.validator.ValidatorForm;

import fillBean.DateAndString;
import fillBean.FillBean;

/**
 * Plays a Struts application: text from a form goes into a business bean, and back.
 */
public class FillBeanExample {

  /** The presentation layer's form: every field is text. */
  public static class EmployeeForm extends ValidatorForm {
    private String name;
    private String age;
    private String salary;
    private String birthday;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getSalary() { return salary; }
    public void setSalary(String salary) { this.salary = salary; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
  }

  /** The business layer's bean. */
  public static class Employee {
    private String name;
    private int age;
    private Double salary;
    private Date birthday;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public Double getSalary() { return salary; }
    public void setSalary(Double salary) { this.salary = salary; }
    public Date getBirthday() { return birthday; }
    public void setBirthday(Date birthday) { this.birthday = birthday; }
  }

  /**
   * Builds one line from the getters. The birthday goes through DateAndString.dateFormat, so it
   * prints as text in the form's pattern. The int age prints 0 if nothing set it.
   */
  private static String show(Employee e) {
    return "name=" + e.getName() + ", age=" + e.getAge() + ", salary=" + e.getSalary()
        + ", birthday=" + DateAndString.dateFormat(e.getBirthday());
  }

  public static void main(String[] args) throws Exception {
    EmployeeForm form = new EmployeeForm();
    form.setName("Li Lei");
    form.setAge("32");
    form.setSalary("8500.5");
    form.setBirthday("1994-03-15");

    Employee employee = new Employee();
    // Each form string is parsed into its property's type, so "32" becomes int 32 and "8500.5"
    // becomes Double 8500.5.
    FillBean.convert(form, employee);
    System.out.println("convert: " + show(employee));

    EmployeeForm newForm = new EmployeeForm();
    FillBean.revert(employee, newForm);
    // The new form is printed as a map from each of its property names to its value.
    System.out.println("revert:  " + FillBean.beanAndValuesToMap(newForm));

    Employee copy = new Employee();
    // Both beans are Employee, so every property they share is copied.
    FillBean.fill(employee, copy);
    System.out.println("fill:    " + show(copy));
  }
}
