/*
 * Contract that checks one field string and returns a CheckObject.
 */
package org.jalviro.checker;

public interface IChecker
{
    CheckObject check( String field );
}
