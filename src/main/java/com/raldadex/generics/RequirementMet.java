/*
 * A single yes or no check that callers query to see whether a requirement holds.
 */
package com.raldadex.generics;

public interface RequirementMet {
    boolean isMet();
}
