/*
 * Tests the checker rules through their public entry points. Single-field checkers are combined
 * with nested bound, list, length and pattern checkers, and the optional, ignore and default rules
 * read other columns of the row. File recognition, charset detection, line splitting and folder
 * scans run against definitions loaded from test resources. The assertions cover the error code,
 * severity and converted target value that each check returns.
 */
package org.jalviro.checker;

import static org.jalviro.checker.FileCheckerInfo.RecognitionResult.Ambigous;
import static org.jalviro.checker.FileCheckerInfo.RecognitionResult.ByColsAndKeyword;
import static org.jalviro.checker.FileCheckerInfo.RecognitionResult.ByHead;
import static org.jalviro.checker.FileCheckerInfo.RecognitionResult.NotRecognised;
import static org.jalviro.datatool.ActionsTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.jalviro.bindingobjects.ComplexChecker;
import org.jalviro.bindingobjects.DateTimeChecker;
import org.jalviro.bindingobjects.DecimalChecker;
import org.jalviro.bindingobjects.IntegerChecker;
import org.jalviro.bindingobjects.ListChecker;
import org.jalviro.bindingobjects.MaxLenChecker;
import org.jalviro.bindingobjects.MaxValChecker;
import org.jalviro.bindingobjects.MinValChecker;
import org.jalviro.bindingobjects.RegExChecker;
import org.jalviro.bindingobjects.StringChecker;
import org.jalviro.util.FailureClass;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CheckerRulesTest {

  /**
   * Wraps the raw text in a fresh CheckObject, so each call starts from an unchecked value.
   */
  private static CheckObject check(AbstractChecker checker, String value) {
    return checker.check(new CheckObject(value));
  }

  /**
   * The leading slash makes the resource resolve from the classpath root instead of this package.
   */
  private static FileCheckerContainer container(String resource) throws Exception {
    return FileCheckerContainer.create(CheckerRulesTest.class.getResourceAsStream(resource));
  }

  @Test
  void integersAndDecimalsFollowSeparatorDigitsAndBounds() {
    IntegerChecker integer = new IntegerChecker();
    integer.setAcceptDecimals(true);
    MaxValChecker max = new MaxValChecker();
    max.setValue("100");
    integer.getCheckers().add(max);
    // With decimals accepted, a zero fraction after the comma is reported only as INFO and the
    // value becomes the integer 12, while ",50" fails as HasMoreDigts.
    CheckObject ignored = check(integer, "12,00");
    assertEquals(CheckError.DecimalsIgnored, ignored.getErr());
    assertEquals(FailureClass.INFO, ignored.getSeverity());
    assertEquals(12, ignored.getTargetElement());
    assertEquals(CheckError.HasMoreDigts, check(integer, "12,50").getErr());
    assertEquals(CheckError.IsNaN, check(integer, "zwölf").getErr());
    // 101 is above the nested MaxValChecker bound of 100, so the nested checker's error is the one
    // returned.
    assertEquals(CheckError.Is2High, check(integer, "101").getErr());
    IntegerChecker info = new IntegerChecker();
    info.setFailureClass(FailureClass.INFO);
    // Even without setAcceptDecimals, and with an INFO failure class, the test expects "5.0" to
    // yield the integer 5.
    assertEquals(5, check(info, "5.0").getTargetElement());

    DecimalChecker decimal = new DecimalChecker();
    decimal.setMinDigits(1);
    decimal.setMaxDigits(2);
    MinValChecker min = new MinValChecker();
    min.setValue("0");
    decimal.getCheckers().add(min);
    // The comma is read as the decimal separator; BigDecimal equality also compares scale, so the
    // result must carry exactly two places, as "3.14" does.
    assertEquals(new BigDecimal("3.14"), check(decimal, "3,14").getTargetElement());
    // One or two places are allowed: "3,141" has three and "3" has none.
    assertEquals(CheckError.HasMoreDigts, check(decimal, "3,141").getErr());
    assertEquals(CheckError.HasLessDigts, check(decimal, "3").getErr());
    assertEquals(CheckError.Is2Low, check(decimal, "-1,5").getErr());
    assertEquals(CheckError.IsNaN, check(decimal, "-").getErr());
  }

  @Test
  void datesTakeTheSecondFormatAndStayInRange() {
    DateTimeChecker date = new DateTimeChecker();
    date.setFormat2("dd.MM.yyyy");
    MinValChecker min = new MinValChecker();
    min.setValue("20000101");
    date.getCheckers().add(min);
    // GregorianCalendar counts months from 0, so month 1 is February; the 29th exists because 2024
    // is a leap year.
    assertEquals(new GregorianCalendar(2024, 1, 29).getTime(), check(date, "29.02.2024").getTargetElement());
    // 31 February fails as DateNotValid rather than rolling over into March.
    assertEquals(CheckError.DateNotValid, check(date, "20230231").getErr());
    // A date in 1899 is expected to be refused as DateNotValid, whereas a 1999 date reaches the
    // bound check and fails as Is2Low while still carrying its parsed date.
    assertEquals(CheckError.DateNotValid, check(date, "18991231").getErr());
    CheckObject low = check(date, "19991231");
    assertEquals(CheckError.Is2Low, low.getErr());
    assertEquals(new GregorianCalendar(1999, 11, 31).getTime(), low.getTargetElement());

    DateTimeChecker time = new DateTimeChecker();
    time.setFormat("yyyyMMddHHmm");
    MaxValChecker max = new MaxValChecker();
    // The bound uses the values' own format and is compared to the minute: 12:00 passes
    // inclusively and 12:01 is too high.
    max.setValue("202401011200");
    time.getCheckers().add(max);
    assertEquals(CheckError.IsOK, check(time, "202401011200").getErr());
    assertEquals(CheckError.Is2High, check(time, "202401011201").getErr());
  }

  @Test
  void complexValuesConvertByTargetType() {
    ComplexChecker complex = new ComplexChecker();
    complex.setTargetType("Decimal");
    complex.setMaxDigits(2);
    // With the Decimal target type, "12,50" keeps both places as BigDecimal 12.50, and a third
    // place exceeds setMaxDigits(2).
    assertEquals(new BigDecimal("12.50"), check(complex, "12,50").getTargetElement());
    assertEquals(CheckError.HasMoreDigts, check(complex, "12,505").getErr());
    complex.setMinDigits(2);
    // A value without a separator has zero places, which is below the new minimum of two.
    assertEquals(CheckError.HasLessDigts, check(complex, "1250").getErr());
    complex.setTargetType("Integer");
    assertEquals(7, check(complex, "7").getTargetElement());
    // With the Integer target type, a comma fraction is refused outright, unlike the
    // IntegerChecker with decimals accepted above.
    assertEquals(CheckError.IsNaN, check(complex, "7,0").getErr());
    complex.setTargetType("Text");
    assertEquals("7,0", check(complex, "7,0").getTargetElement());
  }

  @Test
  void stringsFollowListLengthAndPattern() {
    StringChecker list = new StringChecker();
    ListChecker values = new ListChecker();
    values.getValues().add("A");
    values.getValues().add("b");
    values.setIgnoreCase(true);
    list.getCheckers().add(values);
    assertEquals(CheckError.IsOK, check(list, "B").getErr());
    assertEquals(CheckError.ValueNotInList, check(list, "c").getErr());

    StringChecker text = new StringChecker();
    MaxLenChecker maxLen = new MaxLenChecker();
    maxLen.setValue(3);
    maxLen.setCut(true);
    text.getCheckers().add(maxLen);
    // With cut enabled, an overlong value is shortened to its first three characters and reported
    // only as INFO; with cut off, the same value fails as Is2Long.
    CheckObject cut = check(text, "ABCDE");
    assertEquals(CheckError.IsCut, cut.getErr());
    assertEquals(FailureClass.INFO, cut.getSeverity());
    assertEquals("ABC", cut.getTargetElement());
    maxLen.setCut(false);
    assertEquals(CheckError.Is2Long, check(text, "ABCDE").getErr());

    StringChecker pattern = new StringChecker();
    RegExChecker regEx = new RegExChecker();
    regEx.setExpression("[A-Z]\\d");
    pattern.getCheckers().add(regEx);
    assertEquals(CheckError.IsOK, check(pattern, "A1").getErr());
    assertEquals(CheckError.DoesNotMatch, check(pattern, "1A").getErr());
  }

  @Test
  void optionalIgnoreAndDefaultValueRules() {
    StringChecker field = new StringChecker();
    // As the test uses it, "1=X;Y" makes the field optional when the first array element holds X
    // or Y, while the check call's index 1 selects the second element as the field's own value.
    field.setOptional("1=X;Y");
    RegExChecker digit = new RegExChecker();
    digit.setExpression("\\d");
    field.getCheckers().add(digit);
    assertEquals(CheckError.IsOK, field.check(new CheckObject[]{new CheckObject("Y"), new CheckObject("")}, 1).getErr());
    assertEquals(CheckError.MissingValue, field.check(new CheckObject[]{new CheckObject("Z"), new CheckObject("")}, 1).getErr());
    field.setIgnore("1=Z");
    // The ignore rule takes precedence over the pattern: with Z in the first element, "a" passes
    // and yields no target value, but with X the same "a" fails the digit pattern.
    CheckObject ignored = field.check(new CheckObject[]{new CheckObject("Z"), new CheckObject("a")}, 1);
    assertEquals(CheckError.IsOK, ignored.getErr());
    assertNull(ignored.getTargetElement());
    assertEquals(CheckError.DoesNotMatch, field.check(new CheckObject[]{new CheckObject("X"), new CheckObject("a")}, 1).getErr());

    StringChecker withDefault = new StringChecker();
    withDefault.setDefaultValue("N");
    CheckObject empty = check(withDefault, "");
    assertEquals(CheckError.IsOK, empty.getErr());
    assertEquals("N", empty.getTargetElement());
    withDefault.setTrim(true);
    RegExChecker hint = new RegExChecker();
    hint.setExpression("\\d");
    hint.setFailureClass(FailureClass.INFO);
    withDefault.getCheckers().add(hint);
    // With trim on and only an INFO-level pattern failing on "x", the test expects the target to
    // fall back to the default "N".
    assertEquals("N", check(withDefault, "x").getTargetElement());
  }

  @Test
  void filesAreRecognisedByHeadByColumnsAndKeywordsUnlessExcludedOrAmbiguous(@TempDir File dir) throws Exception {
    FileCheckerContainer fcc = container("/TestDefinition.xml");
    // The headline "A;B" picks eins.csv from the head alone, even though the file is named x.csv.
    FileCheckerInfo byHead = fcc.recogniseFileChecker(write(dir, "x.csv", "A;B\n"));
    assertEquals(ByHead, byHead.getResult());
    assertEquals("eins.csv", byHead.getChecker().getName());
    // These headlines are matched by columns and keyword: "Entwurf" is expected to select
    // zwei.csv, while "1" in the same place leaves more than one candidate and no checker.
    FileCheckerInfo excluded = fcc.recogniseFileChecker(write(dir, "y.csv", "Schlüssel;Entwurf\n"));
    assertEquals(ByColsAndKeyword, excluded.getResult());
    assertEquals("zwei.csv", excluded.getChecker().getName());
    FileCheckerInfo ambiguous = fcc.recogniseFileChecker(write(dir, "z.csv", "Schlüssel;1\n"));
    assertEquals(Ambigous, ambiguous.getResult());
    assertNull(ambiguous.getChecker());
    // A file named like a definition but with an unknown head is NotRecognised, yet the checker
    // named by the file is still returned.
    FileCheckerInfo byName = fcc.recogniseFileChecker(write(dir, "eins.csv", "p;q\n"));
    assertEquals(NotRecognised, byName.getResult());
    assertEquals("eins.csv", byName.getChecker().getName());

    FileCheckerContainer program = container("/FileDefinition.xml");
    String head = "IK;KH-Name;KH-Art;KH-Träger;Betten-DRG;Intensivbetten-DRG;Anzahl-teilstationärer-Behandlungsplätze-DRG;"
            + "Betten-PSY;Intensivbetten-PSY;Anzahl-teilstationärer-Behandlungsplätze-PSY;Merkmal-Zu-Abschläge;"
            + "Regionale-Versorgungsverpflichtung;Merkmal-Besondere-Einrichtung\n";
    String line = "260100023;Klinik;P;O;1;1;1;1;1;1;;1;0\n";
    File kh = write(dir, "krankenhaus.csv", head + line);
    assertEquals(ByHead, program.recogniseFileChecker(kh).getResult());
    // Writing "stationäre" in both place columns breaks the exact head match, so recognition falls
    // back to columns and keyword. The check then reports only start, skipped headline and finish,
    // so the altered headline raises no error.
    File actionsSpelling = write(dir, "kh.csv", head.replace("stationärer", "stationäre") + line);
    FileCheckerInfo byKeyword = program.recogniseFileChecker(actionsSpelling);
    assertEquals(ByColsAndKeyword, byKeyword.getResult());
    List<CheckError> reported = new ArrayList<>();
    byKeyword.getChecker().subscribeError((sender, data, result, row, col) -> reported.add(result.getErr()));
    byKeyword.getChecker().performCheck(actionsSpelling);
    assertEquals(List.of(CheckError.StartCheck, CheckError.HeadlineSkipped, CheckError.FinishCheck), reported);
  }

  @Test
  void charsetIsDetectedFromBomAndUmlauts(@TempDir File dir) throws Exception {
    FileChecker checker = container("/TestDefinition.xml").getFileChecker("eins.csv");
    List<String> read = new ArrayList<>();
    checker.subscribeData((sender, data, line) -> read.add(data[0].getSourceElement() + data[1].getSourceElement()));
    byte[] bom = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
    // The same text is written as windows-1252, as UTF-8 and as UTF-8 with BOM. Each version must
    // decode to "äß" and still be recognised by head, which also shows that the BOM does not end
    // up in front of the first column name.
    for (String charset : new String[]{"windows-1252", "UTF-8", "BOM"}) {
      File file = new File(dir, "eins.csv");
      byte[] text = "A;B\nä;ß\n".getBytes(Charset.forName(charset.equals("BOM") ? "UTF-8" : charset));
      Files.write(file.toPath(), charset.equals("BOM") ? concat(bom, text) : text);
      read.clear();
      checker.performCheck(file);
      assertEquals(List.of("äß"), read, charset);
      assertEquals(ByHead, checker.recogniseFile(file), charset);
    }
  }

  @Test
  void linesAreSplitAtTheDefinedDelimiterAndWrongCountsAreErrors(@TempDir File dir) throws Exception {
    FileChecker checker = container("/TestDefinition.xml").getFileChecker("drei.csv");
    List<String> reported = new ArrayList<>();
    checker.subscribeError((sender, data, result, row, col) -> reported.add(row + " " + result.getErr() + " " + result.getSeverity()));
    List<String> read = new ArrayList<>();
    checker.subscribeData((sender, data, line) -> read.add(data[0].getSourceElement() + data[1].getSourceElement()));
    // "E.F" is the skipped headline, "x" has one field and fails as HasLessElements, "." is
    // reported as an empty line, and ".a after a quote splits at the dot into a quote and "a".
    // Rows count from 1 for the headline, with StartCheck at row 0 and FinishCheck after the last
    // line.
    checker.performCheck(write(dir, "drei.csv", "E.F\nx\n.\n\".a\n"));
    assertEquals(List.of("0 StartCheck ERROR", "1 HeadlineSkipped NONE", "2 HasLessElements ERROR",
            "3 IsEmptyLine NONE", "4 FinishCheck NONE"), reported);
    assertEquals(List.of("\"a"), read);
  }

  private static byte[] concat(byte[] first, byte[] second) {
    byte[] all = new byte[first.length + second.length];
    System.arraycopy(first, 0, all, 0, first.length);
    System.arraycopy(second, 0, all, first.length, second.length);
    return all;
  }

  @Test
  void dirContentCheckerRecognisesEachFileOfAFolder(@TempDir File dir) throws Exception {
    // The folder holds one CSV file, one text file and a subfolder, and exactly two infos are
    // expected, so the subfolder is skipped. Lookup by name ignores case, and a name that matches
    // no file gives null.
    write(dir, "fall.csv", "KH-internes-Kennzeichen;Aufnahmedatum;Entlassungsdatum;Alter-in-Jahren;Entgelt\n");
    write(dir, "notiz.txt", "Notiz\n");
    new File(dir, "unterordner").mkdir();
    DirContentChecker dcc = DirContentChecker.create(dir);
    dcc.performCheck(container("/FileDefinition.xml"));
    assertEquals(2, dcc.getFileCheckerInfos().size());
    assertEquals("fall.csv", dcc.getFileCheckerInfo("FALL.CSV").getFile().getName());
    assertNull(dcc.getFileCheckerInfo("info.csv"));
  }
}
