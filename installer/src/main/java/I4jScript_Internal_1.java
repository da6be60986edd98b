/*
 * Shows a form component only when the installer runs on Windows and hides it on every other
 * platform.
 */
import com.install4j.api.Util;
import com.install4j.api.context.Context;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;

import javax.swing.JCheckBox;

public class I4jScript_Internal_1 extends Script {

  private void eval(Context context, FormComponent component, FormEnvironment environment, JCheckBox i4jparam_arg) throws Exception {
    component.setVisible(Util.isWindows());
  }

  protected Object evaluate(Object[] params) throws Exception {
    // The params array is unpacked by position as context, component, environment, checkbox; a
    // wrong type at any index throws ClassCastException.
    eval((Context)params[0], (FormComponent)params[1], (FormEnvironment)params[2], (JCheckBox)params[3]);
    return null;
  }
}
