// Plays the installer's part for installer/ on the install4j stand-in: it makes a context on an installer
// folder and an installation folder, runs InstallUtils.init and install, and evaluates the five scripts.
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;

import java.io.File;
import javax.swing.JCheckBox;

public class InstallerExample {
    public static void main(String[] args) throws Exception {
        File installer = new File(args[0], "setup");
        InstallerContext context = new InstallerContext(installer, new File(args[1]), "en");
        InstallUtils action = new InstallUtils();
        action.init(context);
        System.out.println("install: " + action.install(context));
        FormComponent component = new FormComponent();
        new I4jScript_Internal_1().run(context, component, new FormEnvironment(), new JCheckBox());
        System.out.println("script 1: component visible = " + component.isVisible());
        System.out.println("script 2: " + new I4jScript_Internal_2().run(context, action));
        System.out.println("script 3: " + new I4jScript_Internal_3().run(context, action));
        System.out.println("script 4: " + new I4jScript_Internal_4().run(context, action));
        System.out.println("script 5: " + new I4jScript_Internal_5().run(context, action));
    }
}
