/*
 * Pins down FillBean's contract through small fixtures. ItemForm holds only text. Item holds an
 * int, Long, Double, byte, float, String and Date, SpecialItem extends Item, Label shares only
 * name and id with Item, and MixedForm has a non-String id. The form and item helpers build new
 * objects for each test, so no test sees another's fixtures. The last test calls
 * DateAndString.dateFormat from four threads at once.
 */
package fillBean;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.struts.validator.ValidatorForm;
import org.junit.Test;

public class FillBeanTest {

  public static class ItemForm extends ValidatorForm {
    /**
     * extra has no counterpart in Item, so convert has to skip it without failing.
     */
    private String id, count, amount, size, ratio, name, born, extra;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getRatio() { return ratio; }
    public void setRatio(String ratio) { this.ratio = ratio; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBorn() { return born; }
    public void setBorn(String born) { this.born = born; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
  }

  /** A form whose id is not a String. */
  public static class MixedForm extends ValidatorForm {
    /**
     * An Integer id lets the tests check that revert skips a form field that is not a String.
     */
    private Integer id;
    private String name;
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
  }

  public static class Item {
    private int id;
    private Long count;
    private Double amount;
    /**
     * byte and float are primitives, so bad text must leave 0 here, while the boxed Long and
     * Double can hold null.
     */
    private byte size;
    private float ratio;
    private String name;
    private Date born;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Long getCount() { return count; }
    public void setCount(Long count) { this.count = count; }
    public Double getAmount() { return amount; }
    public void setAmount(Double amount) { this.amount = amount; }
    public byte getSize() { return size; }
    public void setSize(byte size) { this.size = size; }
    public float getRatio() { return ratio; }
    public void setRatio(float ratio) { this.ratio = ratio; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Date getBorn() { return born; }
    public void setBorn(Date born) { this.born = born; }
  }

  /**
   * Adds own, which convertFatherToSon must leave untouched while it copies Item's properties.
   */
  public static class SpecialItem extends Item {
    private String own;
    public String getOwn() { return own; }
    public void setOwn(String own) { this.own = own; }
  }

  /** Shares only name and id with Item. */
  public static class Label {
    private String name, note;
    private int id;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
  }

  private static ItemForm form(String id, String count, String amount, String size, String ratio,
      String name, String born) {
    ItemForm f = new ItemForm();
    f.setId(id); f.setCount(count); f.setAmount(amount); f.setSize(size); f.setRatio(ratio);
    // extra gets the same text every time, so each converted form carries a property the bean
    // lacks.
    f.setName(name); f.setBorn(born); f.setExtra("not in the bean");
    return f;
  }

  private static Item item(int id, String name, String born) {
    Item i = new Item();
    // count and amount are always 9 and 2.5, which is why revert expects "9" and "2.5". size and
    // ratio stay 0.
    i.setId(id); i.setCount(new Long(9)); i.setAmount(new Double(2.5)); i.setName(name);
    // A null born stays null instead of being passed to dateFormat.
    i.setBorn(born == null ? null : DateAndString.dateFormat(born));
    return i;
  }

  // 1. Form to business bean

  @Test
  public void convertFillsEachTypeAndSkipsWhatTheBeanLacks() throws Exception {
    Item i = new Item();
    // 12345678901 is past int's maximum of 2147483647, so it only fits because count is a Long. -5
    // fits in a byte.
    FillBean.convert(form("7", "12345678901", "3.25", "-5", "1.5", "pen", "2024-02-29"), i);
    assertEquals(7, i.getId());
    assertEquals(new Long(12345678901L), i.getCount());
    assertEquals(new Double(3.25), i.getAmount());
    assertEquals(-5, i.getSize());
    assertEquals(1.5f, i.getRatio(), 0f);
    assertEquals("pen", i.getName());
    assertEquals("2024-02-29", DateAndString.dateFormat(i.getBorn()));
  }

  @Test
  public void convertGivesZeroOrNullForBadTextAndKeepsTheValueForNull() throws Exception {
    Item i = item(1, "keep", "2000-01-01");
    // Empty, non-numeric or out-of-range text gives 0 for primitives and null for wrappers and the
    // Date; "300" is over byte's maximum of 127. The null name is not copied, so "keep" survives.
    FillBean.convert(form("", "abc", "abc", "300", "x", null, ""), i);
    assertEquals(0, i.getId());
    assertNull(i.getCount());
    assertNull(i.getAmount());
    assertEquals(0, i.getSize());
    assertEquals(0f, i.getRatio(), 0f);
    assertNull(i.getBorn());
    assertEquals("keep", i.getName());
  }

  @Test
  public void convertByNameSetsThatPropertyOnly() throws Exception {
    Item i = new Item();
    // The trailing name limits the copy to id, so name and born stay null even though the form has
    // values for them.
    FillBean.convert(form("7", "1", "1", "1", "1", "pen", "2024-02-29"), i, "id");
    assertEquals(7, i.getId());
    assertNull(i.getName());
    assertNull(i.getBorn());
  }

  // 2. Business bean to form

  @Test
  public void revertWritesNumbersAndDatesAsText() throws Exception {
    ItemForm f = new ItemForm();
    // int 42 becomes "42", and the helper's Long 9 and Double 2.5 become "9" and "2.5".
    FillBean.revert(item(42, "pen", "2024-02-29"), f);
    assertEquals("42", f.getId());
    assertEquals("9", f.getCount());
    assertEquals("2.5", f.getAmount());
    assertEquals("pen", f.getName());
    assertEquals("2024-02-29", f.getBorn());
  }

  @Test
  public void revertLeavesTheFormValueForANullBeanValue() throws Exception {
    ItemForm f = new ItemForm();
    f.setName("keep");
    f.setBorn("1999-09-09");
    // name and born are null in the bean, so those form fields keep their text. id is a primitive
    // that cannot be null, so it is still written as "1".
    FillBean.revert(item(1, null, null), f);
    assertEquals("keep", f.getName());
    assertEquals("1999-09-09", f.getBorn());
    assertEquals("1", f.getId());
  }

  @Test
  public void revertSkipsAFormFieldThatIsNotAString() throws Exception {
    MixedForm f = new MixedForm();
    // id is an Integer here, so it stays null even though Item has 42. The String name is still
    // written.
    FillBean.revert(item(42, "pen", null), f);
    assertNull(f.getId());
    assertEquals("pen", f.getName());
  }

  @Test
  public void revertByNameSetsThatPropertyOnly() throws Exception {
    ItemForm f = new ItemForm();
    // Only born is written. id and name stay null although the bean has values for them.
    FillBean.revert(item(42, "pen", "2024-02-29"), f, "born");
    assertEquals("2024-02-29", f.getBorn());
    assertNull(f.getId());
    assertNull(f.getName());
  }

  // 3. Bean to bean

  @Test
  public void fillCopiesTheSharedProperties() throws Exception {
    Label l = new Label();
    l.setNote("mine");
    // Label lacks count, amount, size, ratio and born, so only id and name arrive. note is absent
    // from Item and keeps "mine".
    FillBean.fill(item(42, "pen", "2024-02-29"), l);
    assertEquals(42, l.getId());
    assertEquals("pen", l.getName());
    assertEquals("mine", l.getNote());
  }

  @Test
  public void fillWithANullSideCopiesNothing() throws Exception {
    Label l = new Label();
    // A null source and a null target are both expected to return without throwing and without
    // touching the other side.
    FillBean.fill(null, l);
    FillBean.fill(item(42, "pen", null), null);
    assertNull(l.getName());
    assertEquals(0, l.getId());
  }

  // 4. Looking into a bean

  @Test
  public void propertyNamesAreTheBeansOwnOnly() throws Exception {
    List names = Arrays.asList(FillBean.getBeanPropertyNames(new MixedForm()));
    // A size of 2 also rules out any property inherited through ValidatorForm.
    assertEquals(2, names.size());
    assertTrue(names.containsAll(Arrays.asList(new String[] {"id", "name"})));
    names = Arrays.asList(FillBean.getBeanPropertyNames(new Label()));
    assertEquals(3, names.size());
    // Label's three are name, note and id. The class property every object gets from getClass must
    // be left out.
    assertFalse(names.contains("class"));
  }

  @Test
  public void theMapsGiveEachPropertysValueAndType() throws Exception {
    Item i = item(42, "pen", "2024-02-29");
    HashMap values = FillBean.beanAndValuesToMap(i);
    HashMap types = FillBean.beanAndTypesToMap(i);
    // Seven entries match Item's seven properties, with class excluded. The int id comes back
    // boxed as Integer 42, while the type map keeps the primitive int.class.
    assertEquals(7, values.size());
    assertEquals(new Integer(42), values.get("id"));
    assertEquals("pen", values.get("name"));
    assertEquals(int.class, types.get("id"));
    assertEquals(Date.class, types.get("born"));
  }

  // 5. Parent to child

  @Test
  public void convertFatherToSonCopiesTheParentsValues() throws Exception {
    SpecialItem s = new SpecialItem();
    s.setOwn("mine");
    // Every Item property is copied into the subclass instance. own is not in Item, so it keeps
    // "mine".
    FillBean.convertFatherToSon(item(42, "pen", "2024-02-29"), s);
    assertEquals(42, s.getId());
    assertEquals("pen", s.getName());
    assertEquals(new Double(2.5), s.getAmount());
    assertEquals("2024-02-29", DateAndString.dateFormat(s.getBorn()));
    assertEquals("mine", s.getOwn());
  }

  @Test
  public void convertFatherToSonCopiesAParentWithANullDate() throws Exception {
    SpecialItem s = new SpecialItem();
    // A null born in the parent must come across as null without an exception.
    FillBean.convertFatherToSon(item(42, "pen", null), s);
    assertEquals("pen", s.getName());
    assertNull(s.getBorn());
  }

  // 6. Null Strings

  @Test
  public void convertBeanNullToStringEmptiesNullStringsOnly() throws Exception {
    Label l = new Label();
    l.setName("pen");
    // Only String properties that are null become "". The name already set stays "pen".
    FillBean.convertBeanNullToString(l);
    assertEquals("", l.getNote());
    assertEquals("pen", l.getName());

    Item i = item(42, null, "2024-02-29");
    // On Item the null name becomes "", while the int id and the Date born keep their values.
    FillBean.convertBeanNullToString(i);
    assertEquals("", i.getName());
    assertEquals(42, i.getId());
    assertEquals("2024-02-29", DateAndString.dateFormat(i.getBorn()));
  }

  // 7. Single values and dates

  @Test
  public void convertStr2ObjThrowsNamingATypeWithNoConverter() {
    try {
      // Boolean has no converter, so the exception message must name the class in full.
      FillBean.convertStr2Obj("true", Boolean.class);
      fail("no converter for Boolean");
    } catch (Exception ex) {
      assertTrue(ex.getMessage(), ex.getMessage().indexOf("java.lang.Boolean") >= 0);
    }
  }

  @Test
  public void convertObj2StrFormatsDatesAndFallsBackToToString() {
    Date d = DateAndString.dateFormat("2024-02-29");
    // A Date is written in the dateFormat pattern. Other types such as Integer fall back to
    // toString.
    assertEquals("2024-02-29", FillBean.convertObj2Str(d, Date.class));
    assertEquals("5", FillBean.convertObj2Str(new Integer(5), Integer.class));
  }

  @Test
  public void dateFormatGivesNullForTextNotInThePattern() {
    // Text in another layout gives null rather than an exception.
    assertNull(DateAndString.dateFormat("29/02/2024"));
  }

  @Test
  public void dateFormatGivesTheRightDatesOnSeveralThreadsAtOnce() throws Exception {
    // A one-element array lets the anonymous threads, which can only capture final locals, record
    // a mismatch.
    final String[] wrong = new String[1];
    Thread[] threads = new Thread[4];
    for (int t = 0; t < threads.length; t++) {
      // Each thread gets different valid text built from t: year 20(10+t), month 0(1+t) and day
      // 1t. That stays valid for t from 0 to 3.
      final String text = "20" + (10 + t) + "-0" + (1 + t) + "-1" + t;
      threads[t] = new Thread() {
        public void run() {
          // Each thread round-trips its text up to 2000 times. It stops early once any thread has
          // recorded a mismatch. Interference between parallel calls shows up as text coming back
          // different.
          for (int n = 0; n < 2000 && wrong[0] == null; n++) {
            Date d = DateAndString.dateFormat(text);
            String back = d == null ? null : DateAndString.dateFormat(d);
            if (!text.equals(back)) wrong[0] = text + " came back as " + back;
          }
        }
      };
      threads[t].start();
    }
    // Every thread is joined before the check, so all of their round trips are finished when wrong
    // is read.
    for (int t = 0; t < threads.length; t++) threads[t].join();
    assertNull(wrong[0], wrong[0]);
  }
}
