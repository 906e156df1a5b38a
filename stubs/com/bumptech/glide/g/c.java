/*
 * Stand-in for Glide's StringSignature under its shrunk name (g.c): a key made from a string;
 * Glide 3.7.0's StringSignature does the work.
 */
package com.bumptech.glide.g;

import com.bumptech.glide.load.c_2;
import com.bumptech.glide.signature.StringSignature;

public class c extends StringSignature implements c_2 {

    public c(String signature) {
        super(signature);
    }
}
