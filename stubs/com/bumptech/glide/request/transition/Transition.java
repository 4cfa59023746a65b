// Stand-in for Glide's Transition (com.bumptech.glide.request.transition), which is not served:
// this app's targets are given none.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
