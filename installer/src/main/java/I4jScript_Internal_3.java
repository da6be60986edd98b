/*
 * Acts as an install-action condition that returns the installer variable createDesktopLinkAction,
 * so the action runs only when that flag is true.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_3 extends Script {

  private boolean eval(InstallerContext context, InstallAction i4jparam_arg) throws Exception {
    return context.getBooleanVariable("createDesktopLinkAction");
  }

  protected Object evaluate(Object[] params) throws Exception {
    // The boolean result goes through PrimitiveWrapper.wrap because evaluate must return an
    // Object.
    return PrimitiveWrapper.wrap(eval((InstallerContext)params[0], (InstallAction)params[1]));
  }
}
