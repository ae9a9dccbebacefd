/*
 * Callback receiving the sender, one line's CheckObject array, and the line number.
 */
package org.jalviro.checker;

public interface IObserveData
{
    void lineRead( FileChecker sender, CheckObject[] lineData, int line );
}
