/*
 * Declares no methods, so it is only a type name in this package.
 */
package com.dalrerio.scores;

public interface DalrerioScoreObserver {
}
