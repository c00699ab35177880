package com.mivorio.dev660614.app685965;

/**
 * The custom views' attributes, declared in res/values/attrs.xml.
 */
final class ViewAttrs {

    private ViewAttrs() {
    }

    static final class Styleable {
        /** slideDuration, in milliseconds. */
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        /** tintColor, a colour or a colour state list. */
        static final int[] TintableImageView = R.styleable.TintableImageView;

        private Styleable() {
        }
    }
}
