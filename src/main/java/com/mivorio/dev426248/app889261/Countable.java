/*
 * Lets a caller ask any implementing object for its item count.
 */
package com.mivorio.dev426248.app889261;

public interface Countable {

    int getCount();
}
