/*
 * Lists the error codes a check can set on a CheckObject, each with a fixed English text for
 * reporting. Some codes mark the progress of a file check (start, finish, skipped headline, empty
 * line) rather than a fault in a value.
 */
package org.jalviro.checker;

/**
 * Defines error codes used with subclasses of AbstractFieldChecker
 *
 */
public enum CheckError {
    /**
     * IsOK is the only code the checker walk treats as success; its text is empty.
     */
    IsOK(""),
    DecimalsIgnored("Decimal places (value 0) ignored"),
    HeadlineSkipped("Skipping headline"),
    StartCheck("Starting check"),
    FinishCheck("Finishing check"),
    IsEmptyLine("Line is empty"),
    HasLessElements("Less elements than expected"),
    HasMoreElements("More elements than expected"),
    DoesNotMatch("Value does not match expression"),
    ParseError("Error whilst parsing value"),
    /**
     * Empty text: the CheckObject constructors that take a free message set this code, so the
     * message carries the detail.
     */
    UnspecificError(""),
    MissingValue("Non-Optional field is empty"),
    DateNotValid("Value is not a valid date"),
    IsNaN("Not a number"),
    ValueNotInList("Value not in list"),
    Is2Short("Field is too short"),
    Is2Long("Field is too long"),
    IsCut("Field is been cut at max length"),
    HasLessDigts("Less than min digits"),
    HasMoreDigts("More than max digits"),
    Is2Low("Value < min"),
    Is2High("Value > max"),
    DecimalsDropped("Decimal places (value > 0) dropped");

    private final String _text;

    private CheckError(String text) {
        _text = text;
    }

    public String errorText() {
        return _text;
    }

}
