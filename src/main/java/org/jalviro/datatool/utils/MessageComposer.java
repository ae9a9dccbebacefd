/*
 * Turns a check result into a "code: text" message, where the code is the text before the first
 * ":". Results that are not errors produce an empty string, which CheckLogger uses to skip them. A
 * wrong column count also raises the result's severity to FATAL as a side effect, before
 * CheckLogger reads that severity.
 */
package org.jalviro.datatool.utils;

import org.jalviro.checker.CheckObject;
import org.jalviro.checker.FileChecker;
import org.jalviro.util.FailureClass;

public class MessageComposer {

  public static String composeMessage(FileChecker checker, CheckObject[] elements,
      CheckObject result, int line, int col) {
    String message = "";
    // The cases in this first group are progress or success states, so the message stays empty.
    switch (result.getErr()) {
      case IsOK:
      case IsEmptyLine:
      case StartCheck:
      case HeadlineSkipped:
      case FinishCheck:
        break;
      case MissingValue:
        message = "F0001: Feld muss angegeben werden";
        break;
      case DateNotValid:
        message = "F0002: Fehlerhafter Datumswert: " + result.getSourceElement();
        break;
      case IsNaN:
        message = "F0003: Fehlerhafter numerischer Wert: " + result.getSourceElement();
        break;
      // A pattern mismatch and a value missing from a list produce the same F0004 message.
      case DoesNotMatch:
      case ValueNotInList:
        message = "F0004: Wert nicht in Werteliste: " + result.getSourceElement();
        break;
      case Is2Short:
        message = "F0005: Mindestlänge unterschritten: " + result.getSourceElement();
        break;
      case Is2Long:
        message = "F0006: Maximallänge überschritten: " + result.getSourceElement();
        break;
      case HasLessDigts:
        message = "F0007: Mindestanzahl Nachkommastellen unterschritten: " + result.
            getSourceElement();
        break;
      case HasMoreDigts:
        message = "F0008: Maximale Anzahl Nachkommastellen überschritten: " + result.
            getSourceElement();
        break;
      case Is2Low:
        message = "F0009: Mindestwert unterschritten: " + result.getSourceElement();
        break;
      case Is2High:
        message = "F0010: Maximalwert überschritten: " + result.getSourceElement();
        break;
      case DecimalsIgnored:
        message = "F0011: Nachkommastellen ignoriert: " + result.getSourceElement();
        break;
      case IsCut:
        message = "F0021: Wert abgeschnitten: " + result.getSourceElement() + " -> " + result.
            getTargetElement();
        break;
      // Both column-count cases share code F0022, which CheckLogger recognizes to leave the column
      // cell blank.
      case HasLessElements:
        message = "F0022: Anzahl Spalten zu klein. Erwartet: " + checker.getExpectedElementCount();
        result.setSeverity(FailureClass.FATAL);
        break;
      case HasMoreElements:
        message = "F0022: Anzahl Spalten zu groß. Erwartet: " + checker.getExpectedElementCount();
        result.setSeverity(FailureClass.FATAL);
        break;
      // Unmapped results produce F0099, followed by the file and the error texts.
      default:  // just in case
        message = "F0099: " + checker.getFile() + "#" + result.getErr().errorText() + "/" + result.
            getMessage();
    }
    return message;
  }

}
