/*
 * Builds a JVM initial-heap option set to a quarter of physical memory in megabytes, with a floor
 * of 64.
 */
import com.install4j.api.SystemInfo;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_5 extends Script {

  private Object eval(InstallerContext context, InstallAction i4jparam_arg) throws Exception {
    // For example, 8589934592 bytes times 0.25 gives 2048 MB, so the result is "-Xms2048m"; 200 MB
    // of memory gives 50, which is raised to "-Xms64m".
    return "-Xms" + Math.max(Math.round(SystemInfo.getPhysicalMemory() * 0.25 / 1024 / 1024) , 64) + "m";
  }

  protected Object evaluate(Object[] params) throws Exception {
    return PrimitiveWrapper.wrap(eval((InstallerContext)params[0], (InstallAction)params[1]));
  }
}
