/*
 * Callbacks that report when an edit starts and ends, and each new smooth and white value.
 */
package com.calrovio.light.crown.editor.Interface;

public interface SmoothImageFragmentListener {
    void OnEditCompleted();

    void onEditStarted();

    void onSmoothChanged(float smooth);

    void onWhiteChanged(float white);
}
