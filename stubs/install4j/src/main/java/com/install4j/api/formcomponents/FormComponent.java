// Stand-in for the install4j installer runtime, which no registry serves here: only what installer/ calls.
package com.install4j.api.formcomponents;

public class FormComponent {
    private boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
