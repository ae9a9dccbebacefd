/*
 * Turns a field's source text into a java.util.Date and rejects text that does not parse or falls
 * outside a fixed date window. checkBeforeChildren parses strictly with the primary pattern and,
 * if that fails, with the optional second pattern. Any failure or out-of-range result sets
 * DateNotValid with the configured failure class and clears the target. The accessors expose the
 * shared field-checker settings and both patterns as XML attributes.
 */
package org.jalviro.bindingobjects;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.jalviro.checker.AbstractChecker;
import org.jalviro.checker.AbstractFieldChecker;
import org.jalviro.checker.CheckError;
import org.jalviro.checker.CheckObject;
import org.jalviro.util.FailureClass;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "", propOrder =
{
  "checkers"
})
@XmlRootElement(name = "DateTimeChecker")
public class DateTimeChecker extends AbstractFieldChecker
{

  // Default SimpleDateFormat pattern, with year, month and day abutting and no separators between
  // them.
  private String _format = "yyyyMMdd";
  // Null means there is no fallback pattern, so a failure with the primary pattern is final.
  private String _format2 = null;
  // The bounds are 1900-01-01 and 2079-06-06, both at midnight in the default time zone.
  private final static Date MIN_SQL_SERVER_SMALLDATETIME =
          new GregorianCalendar(1900, Calendar.JANUARY, 1).getTime();
  private final static Date MAX_SQL_SERVER_SMALLDATETIME =
          new GregorianCalendar(2079, Calendar.JUNE, 6).getTime();

  // <editor-fold defaultstate="collapsed"
  // desc="Base implementations for inherited methods">
  /**
   * @return the _checkers
   */
  @Override
  @XmlElements(
  {
    // Child checkers are read from XML only under these two element names.
    @XmlElement(name = "MaxValChecker", type = MaxValChecker.class),
    @XmlElement(name = "MinValChecker", type = MinValChecker.class)
  })
  public ArrayList<AbstractChecker> getCheckers()
  {
    return super.getCheckers();
  }

  /**
   * @param checkers the _checkers to set
   */
  @Override
  public void setCheckers(ArrayList<AbstractChecker> checkers)
  {
    super.setCheckers(checkers);
  }

  @Override
  @XmlAttribute(name = "fieldName")
  public String getFieldName()
  {
    return super.getFieldName();
  }

  @Override
  public void setFieldName(final String value)
  {
    super.setFieldName(value);
  }

  @Override
  @XmlAttribute(name = "isOptional")
  public void setOptional(final String value)
  {
    super.setOptional(value);
  }

  @Override
  @XmlAttribute(name = "ignore")
  public void setIgnore(final String value)
  {
    super.setIgnore(value);
  }

  /**
   * @return the _failureClass
   */
  @Override
  @XmlAttribute
  public FailureClass getFailureClass()
  {
    return super.getFailureClass();
  }

  @Override
  public void setFailureClass(final FailureClass value)
  {
    super.setFailureClass(value);
  }

  @Override
  @XmlAttribute(name = "targetName")
  public String getTargetName()
  {
    return super.getTargetName();
  }

  @Override
  public void setTargetName(final String value)
  {
    super.setTargetName(value);
  }

  /**
   * @return the _defaultValue
   */
  @Override
  @XmlAttribute(name = "defaultValue")
  public String getDefaultValue()
  {
    return super.getDefaultValue();
  }

  /**
   * @param defaultValue the _defaultValue to set
   */
  @Override
  public void setDefaultValue(String defaultValue)
  {
    super.setDefaultValue(defaultValue);
  }

  //</editor-fold>  
  @XmlAttribute
  public String getFormat()
  {
    return _format;
  }

  public void setFormat(String format)
  {
    this._format = format;
  }

  @XmlAttribute
  public String getFormat2()
  {
    return _format2;
  }

  public void setFormat2(String format)
  {
    this._format2 = format;
  }


  @Override
  public CheckObject checkBeforeChildren(CheckObject element)
  {
    // A formatter is built on each call, so no SimpleDateFormat instance is shared between calls
    // or threads.
    DateFormat formatter = new SimpleDateFormat(_format);
    // Non-lenient parsing rejects out-of-range fields such as a month of 13 instead of rolling
    // them into the next year.
    formatter.setLenient(false);
    try
    {
      Date date = null;
      try
      {
        // The first ParseException is caught here so the second pattern gets a try; parseWhole
        // also throws when text follows the date.
        date = parseWhole(formatter, element.getSourceElement());
      }
      catch (ParseException ex)
      {
        // fall back to the alternative format, if any
        if (_format2 != null)
        {
          // A failure with the second pattern is not caught in this block and reaches the outer
          // catch, which sets DateNotValid.
          formatter = new SimpleDateFormat(_format2);
          formatter.setLenient(false);
          date = parseWhole(formatter, element.getSourceElement());
        }
        else
        {
          throw ex;
        }
      }
      // before and after are strict comparisons, so a date equal to either bound passes.
      if (date.before(MIN_SQL_SERVER_SMALLDATETIME))
      {
        element.setErr(CheckError.DateNotValid);
        element.setSeverity(getFailureClass());
        element.setTargetElement(null);
      }
      else if (date.after(MAX_SQL_SERVER_SMALLDATETIME))
      {
        element.setErr(CheckError.DateNotValid);
        element.setSeverity(getFailureClass());
        element.setTargetElement(null);
      }
      else
      {
        element.setTargetElement(date);
      }
    }
    catch (ParseException ex)
    {
      element.setErr(CheckError.DateNotValid);
      element.setSeverity(getFailureClass());
      element.setTargetElement(null);
    }
    // The same element comes back in every case, and callers read the outcome from its error,
    // severity and target.
    return element;
  }

  // DateFormat.parse stops after the date, so text left behind it must fail here.
  private static Date parseWhole(DateFormat formatter, String text) throws ParseException
  {
    // Parsing starts at index 0, and on failure DateFormat returns null and leaves the index
    // unchanged.
    ParsePosition pos = new ParsePosition(0);
    Date date = formatter.parse(text, pos);
    // Example: with the default pattern, eight digits followed by one extra character stop at
    // index 8 against a length of 9, so the value fails.
    if (pos.getIndex() != text.length())
    {
      throw new ParseException(text, pos.getIndex());
    }
    return date;
  }
}
