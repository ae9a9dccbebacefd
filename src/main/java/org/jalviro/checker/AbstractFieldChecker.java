/*
 * Checks one column of a row: it decides per row whether the field is ignored or mandatory,
 * handles empty values with a default or a MissingValue error, and otherwise runs the inherited
 * child-checker walk. Ignore and optional rules are strings that are either true/false or a
 * 1-based field number with a semicolon-separated value list, so a field's treatment can depend on
 * another column of the same row. After the children run, it lowers ERROR to its own failure class
 * and fills in the default for INFO results that have no target.
 */
package org.jalviro.checker;

import java.util.Arrays;
import java.util.List;

import org.jalviro.util.FailureClass;

public class AbstractFieldChecker extends AbstractChecker {

    private String _fieldName;
    private String _targetName;
    private boolean _mandatory = true;
    private String _defaultValue;
    /**
     * 0-based index of the column the optional condition reads; -1 when there is none.
     */
    private int _optionalField;
    private List<String> _optionalValues;
    private boolean _ignore;
    private int _ignoreField;
    private List<String> _ignoreValues;

    @Override
    public CheckObject check(CheckObject[] elements, int currentElementIndex) {
        // A conditional ignore replaces the fixed flag: the field is skipped only when the
        // referenced column's raw value is in the list.
        boolean doIgnore = _ignore;
        if (isHasIgnoreCondition()) {
            String refFieldValue = elements[getIgnoreCheckField()].getSourceElement();
            doIgnore = getIgnoreCheckValues().contains(refFieldValue);
        }
        boolean isMandatory = _mandatory;
        // Example: optional "3=A;B" makes this field optional when column 3 reads A or B, and
        // mandatory for any other value.
        if (isHasOptionalCondition()) {
            String refFieldValue = elements[getOptionalCheckField()].getSourceElement();
            isMandatory = !getOptionalCheckValues().contains(refFieldValue);
        }

        CheckObject element = elements[currentElementIndex];
        // Ignored fields get a null target and keep their existing error code, so they are not
        // reported.
        if (doIgnore) {
            element.setTargetElement(null);
            return element;
        }

        // An empty value never reaches the child checkers: it is either replaced by the default
        // or, when mandatory, marked MissingValue with ERROR; an optional empty field without a
        // default stays error-free with a null target.
        if (element.getSourceElement().isEmpty()) {
            if (getDefaultValue().isEmpty()) {
                element.setTargetElement(null);
                if (isMandatory) {
                    element.setErr(CheckError.MissingValue);
                    element.setSeverity(FailureClass.ERROR);
                }
            } else {
                element.setTargetElement(getDefaultValue());
            }
            return element;
        }

        return super.check(elements, currentElementIndex);

    }

    /**
     * order is important. down/top
     *
     * @param element
     */
    @Override
    protected CheckObject checkAfterChildren(CheckObject element) {
        // The same lowering as in the parent's child loop, applied here to the final result as
        // well.
        if (element.getSeverity() == FailureClass.ERROR && getFailureClass() != FailureClass.ERROR) {
            element.setSeverity(getFailureClass());
        }
        // Lets a child that only reported INFO and cleared the target still hand on the default
        // value.
        if (element.getSeverity() == FailureClass.INFO
                && element.getTargetElement() == null
                && getDefaultValue().length() > 0) {
            element.setTargetElement(getDefaultValue());
        }

        return element;
    }

    /**
     * Accepts null, empty or false (mandatory), true (optional), or "n=v1;v2"; true and false are
     * matched ignoring case, and anything else throws IllegalArgumentException.
     */
    public void setOptional(String optional) {
        if (optional == null || optional.length() == 0 || optional.equalsIgnoreCase("false")) {
            _mandatory = true;
            _optionalField = -1;
            _optionalValues = null;
        } else if (optional.equalsIgnoreCase("true")) {
            _mandatory = false;
            _optionalField = -1;
            _optionalValues = null;
        } else if (optional.matches("\\d+=.*")) {
            int pos = optional.indexOf("=");
            _mandatory = false;
            // The number is 1-based in the text; a run of digits too large for an int throws
            // NumberFormatException.
            _optionalField = Integer.parseInt(optional.substring(0, pos)) - 1;
            // String.split drops trailing empty strings but keeps a lone one, so "3=" yields the
            // list [""] and means "optional when column 3 is empty".
            _optionalValues = Arrays.asList(optional.substring(pos + 1).split(";"));
        } else {
            throw new IllegalArgumentException(optional + " is not a valid optional condition");
        }
    }

    public void setIgnore(String ignore) {
        if (ignore == null || ignore.length() == 0 || ignore.equalsIgnoreCase("false")) {
            _ignore = false;
            _ignoreField = -1;
            _ignoreValues = null;
        } else if (ignore.equalsIgnoreCase("true")) {
            _ignore = true;
            _ignoreField = -1;
            _ignoreValues = null;
        } else if (ignore.matches("\\d+=.*")) {
            int pos = ignore.indexOf("=");
            // With a condition the fixed flag is cleared, since check decides from the referenced
            // column instead.
            _ignore = false;
            _ignoreField = Integer.parseInt(ignore.substring(0, pos)) - 1;
            _ignoreValues = Arrays.asList(ignore.substring(pos + 1).split(";"));
        } else {
            throw new IllegalArgumentException(ignore + " is not a valid ignore condition");
        }
    }

    public boolean isHasOptionalCondition() {
        // An empty list is treated as no condition, so the fixed flag applies.
        return _optionalValues != null && _optionalValues.size() > 0;
    }

    public int getOptionalCheckField() {
        return _optionalField;
    }

    public List<String> getOptionalCheckValues() {
        return _optionalValues;
    }

    public boolean isHasIgnoreCondition() {
        return _ignoreValues != null && _ignoreValues.size() > 0;
    }

    public int getIgnoreCheckField() {
        return _ignoreField;
    }

    public List<String> getIgnoreCheckValues() {
        return _ignoreValues;
    }

    public String getFieldName() {
        return _fieldName == null ? "" : _fieldName;
    }

    public void setFieldName(String fieldName) {
        this._fieldName = fieldName;
    }

    public String getTargetName() {
        return _targetName == null ? "" : _targetName;
    }

    public void setTargetName(String targetName) {
        this._targetName = targetName;
    }

    public String getDefaultValue() {
        // null becomes the empty string, which everywhere in this class means "no default".
        return _defaultValue == null ? "" : _defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this._defaultValue = defaultValue;
    }

}
