/*
 * Validates one element of a row through a tree of checkers: each node runs its own pre-step,
 * hands the same row and index to its child checkers in list order, then runs its post-step. A
 * child result that is not IsOK may have its ERROR severity lowered to this node's failure class.
 * An ERROR or FATAL result ends the walk at once and skips the post-step. Subclasses override the
 * two hooks.
 */
package org.jalviro.checker;

import java.util.ArrayList;

import org.jalviro.util.FailureClass;

public abstract class AbstractChecker {

    private ArrayList<AbstractChecker> _checkers;
    private FailureClass _failureClass;

    /**
     * checks if the given value matches the checker's specification
     *
     * @param element text value to be tested
     */
    public CheckObject check(CheckObject element) {
        // Wraps a single element as a one-item row at index 0, so checkers that look at other
        // columns only see this one.
        CheckObject[] elements = new CheckObject[1];
        elements[0] = element;
        return check(elements, 0);
    }

    /**
     * checks if the given values matches the checker's specifications
     *
     * @param elements
     * @param currentElementIndex
     */
    public CheckObject check(CheckObject[] elements, int currentElementIndex) {
        CheckObject element = elements[currentElementIndex];
        element = checkBeforeChildren(element);
        for (AbstractChecker checker : getCheckers()) {
            element = checker.check(elements, currentElementIndex);
            if (element.getErr() == CheckError.IsOK) {
                continue;
            }
            // Example: with this checker's failure class INFO, a child's ERROR becomes INFO, so
            // the loop goes on to the next child instead of returning.
            if (element.getSeverity() == FailureClass.ERROR && getFailureClass() != FailureClass.ERROR) {
                element.setSeverity(getFailureClass());
            }
            if (element.getSeverity() == FailureClass.FATAL || element.getSeverity() == FailureClass.ERROR) {
                return element;
            }

        }
        // Reached when every child passed or ended below ERROR; with no children the pre-step
        // result comes straight here.
        return checkAfterChildren(element);
    }

    /**
     * order is important. top/down
     *
     * @param element
     */
    protected CheckObject checkBeforeChildren(CheckObject element) {
        return element;
    }

    /**
     * order is important. down/top
     *
     * @param element
     */
    protected CheckObject checkAfterChildren(CheckObject element) {
        return element;
    }

    public ArrayList<AbstractChecker> getCheckers() {
        if (_checkers == null) {
            _checkers = new ArrayList<>();
        }
        return _checkers;
    }

    public void setCheckers(ArrayList<AbstractChecker> checkers) {
        this._checkers = checkers;
    }

    public FailureClass getFailureClass() {
        // An unset class counts as ERROR, which leaves child severities unchanged in the check
        // loop.
        return _failureClass == null ? FailureClass.ERROR : _failureClass;
    }

    public void setFailureClass(FailureClass failureClass) {
        this._failureClass = failureClass;
    }

}
