/*
 * Republishes the home page's state list animator id through a public class.
 */
package com.elvalia.homepagelib;

/**
 * Animators of the home page.
 */
public final class AnimatorResources {
    public static final int hpt_item_state_list_animator = R.animator.hpt_item_state_list_animator;
}
