/*
 * Callback receiving the sender, line data, failing CheckObject, error type code, and line.
 */
package org.jalviro.checker;

public interface IObserveError
{

    void processError( FileChecker sender, CheckObject[] lineData,
     CheckObject error, int parseErrorType, int line );
}
