package org.jalviro.checker;

import org.jalviro.util.FailureClass;

/**
 * Holds one field's raw value, its possibly converted target value, and the error code and
 * severity of its check.
 */
public class CheckObject {

    private CheckError _err;
    private FailureClass _severity;
    private String _sourceElement;
    private Object _targetElement;
    private String _message;

    /**
     * Leaves the error code null, which the checker loop treats as not IsOK.
     */
    public CheckObject() {
    }

    public CheckObject(String element) {
        // Starts as IsOK with severity NONE, which FileChecker does not report.
        this(element, CheckError.IsOK, FailureClass.NONE);
    }

    public CheckObject(String element, CheckError err) {
        // An error code alone implies ERROR severity.
        this(element, err, FailureClass.ERROR);
    }

    public CheckObject(String element, CheckError err, FailureClass severity) {
        _sourceElement = element;
        // The target starts as the raw string until a checker converts it.
        _targetElement = element;
        _err = err;
        _severity = severity;
    }

    public CheckObject(String element, String message) {
        this(element, message, FailureClass.ERROR);
    }

    public CheckObject(String element, String message, FailureClass severity) {
        _sourceElement = element;
        _targetElement = element;
        // A free-text message always comes with UnspecificError.
        _err = CheckError.UnspecificError;
        _severity = severity;
        _message = message;
    }

    /**
     * The error code
     */
    public CheckError getErr() {
        return _err;
    }

    public void setErr(CheckError err) {
        _err = err;
    }

    /**
     * The failure class: ERROR, FATAL, etc
     */
    public FailureClass getSeverity() {
        return _severity;
    }

    public void setSeverity(FailureClass severity) {
        _severity = severity;
    }

    /**
     * The value from the current element in questionable condition
     */
    public String getSourceElement() {
        return _sourceElement;
    }

    public void setSourceElement(String element) {
        _sourceElement = element;
    }

    /**
     * A message corresponding to the error code
     */
    public String getMessage() {
        // Never null.
        return _message == null ? "" : _message;
    }

    public void setMessage(String message) {
        _message = message;
    }

    /**
     * The datatype depends on the checker. The checker may have
     * altered this element for usage by subsequent checkers.
     */
    public Object getTargetElement() {
        return _targetElement;
    }

    public void setTargetElement(Object targetElement) {
        _targetElement = targetElement;
    }

}
