/*
 * Dialog for the application-wide options: the always-on-top flag, the path of the lame executable
 * and the number of encoding processes. The constructor builds the widgets and then fills them
 * from the shared SettingsType held by ReEncoderApp. The path field is read-only and changes only
 * through showLameFileSelectionDialog. closeAndSave copies the widget values back into that same
 * settings object, asks the application to write it to storage, and disposes. close disposes
 * without touching the settings.
 */
package am.amok.reEncoder;

import am.amok.reEncoder.exceptions.ReEncodeException;
import am.amok.reEncoder.xml.settings.LameConfigurationType;
import am.amok.reEncoder.xml.settings.SettingsType;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class OptionsDialog extends JDialog {

    private JButton buttonCancel;
    private JButton buttonOk;
    private JButton buttonSelectExecutable;
    private JCheckBox checkBoxAlwaysOnTop;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel labelEncodingProcesses;
    private JLabel labelLameExecutable;
    private JSpinner spinnerEncodingProcesses;
    /**
     * Read-only. It holds the path loaded from settings or picked in the chooser, and closeAndSave
     * saves that text exactly as shown.
     */
    private JTextField textFieldLameExecutable;

    /**
     * Settings are read after initComponents, so the stored values replace the resource defaults
     * placed in the widgets.
     */
    public OptionsDialog(Frame mainFrame) {
        super(mainFrame);
        initComponents();

        // On first load, getSettings fills a missing lame or UI section with defaults, so both
        // sections read below have been set.
        SettingsType settings = ReEncoderApp.getApplication().getSettings();

        LameConfigurationType lameConfiguration = settings.getLameConfiguration();

        checkBoxAlwaysOnTop.setSelected(settings.getUiConfiguration().isAlwaysOnTop());
        textFieldLameExecutable.setText(lameConfiguration.getExecutablePath());
        // The stored process count goes into the spinner. The application default is 2, which lies
        // inside the spinner's 1 to 4 range.
        spinnerEncodingProcesses.setValue(lameConfiguration.getProcesses());
    }

    private void initComponents() {
        jPanel2 = new JPanel();
        checkBoxAlwaysOnTop = new JCheckBox();
        jPanel1 = new JPanel();
        labelEncodingProcesses = new JLabel();
        buttonSelectExecutable = new JButton();
        textFieldLameExecutable = new JTextField();
        spinnerEncodingProcesses = new JSpinner();
        labelLameExecutable = new JLabel();
        buttonOk = new JButton();
        buttonCancel = new JButton();


        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance(ReEncoderApp.class).getContext().getResourceMap(OptionsDialog.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        jPanel2.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jPanel2.border.title")));
        jPanel2.setName("jPanel2");

        checkBoxAlwaysOnTop.setText(resourceMap.getString("checkBoxAlwaysOnTop.text"));
        checkBoxAlwaysOnTop.setName("checkBoxAlwaysOnTop");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The checkbox keeps its natural width and is followed by a trailing gap that prefers 347
        // pixels and stretches with the panel.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(
                jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(checkBoxAlwaysOnTop).addContainerGap(347, Short.MAX_VALUE)));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(
                jPanel2Layout.createSequentialGroup().addComponent(checkBoxAlwaysOnTop).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel1.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jPanel1.border.title")));
        jPanel1.setName("jPanel1");

        labelEncodingProcesses.setText(resourceMap.getString("labelEncodingProcesses.text"));
        labelEncodingProcesses.setName("labelEncodingProcesses");

        ActionMap actionMap = Application.getInstance(ReEncoderApp.class).getContext().getActionMap(OptionsDialog.class, this);
        buttonSelectExecutable.setAction(actionMap.get("showLameFileSelectionDialog"));
        buttonSelectExecutable.setText(resourceMap.getString("buttonSelectExecutable.text"));
        buttonSelectExecutable.setName("buttonSelectExecutable");

        // Not editable, so the path can change only through the chooser button.
        textFieldLameExecutable.setEditable(false);
        textFieldLameExecutable.setText(resourceMap.getString("textFieldLameExecutable.text"));
        textFieldLameExecutable.setName("textFieldLameExecutable");

        // Integer model starting at 1, bounded from 1 to 4 with step 1. Its values come back as
        // Integer, which is the type closeAndSave casts to.
        spinnerEncodingProcesses.setModel(new SpinnerNumberModel(1, 1, 4, 1));
        spinnerEncodingProcesses.setName("spinnerEncodingProcesses");

        labelLameExecutable.setText(resourceMap.getString("labelLameExecutable.text"));
        labelLameExecutable.setName("labelLameExecutable");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // First row: the path label, an 18-pixel gap, the stretchable path field (preferred width
        // 230) and the chooser button. Second row: the process label and a 45-pixel spinner. A
        // fixed 50-pixel gap follows on the right.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(
                jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(
                jPanel1Layout.createSequentialGroup().addComponent(labelEncodingProcesses).addPreferredGap(ComponentPlacement.RELATED).addComponent(spinnerEncodingProcesses,
                GroupLayout.PREFERRED_SIZE,
                45,
                GroupLayout.PREFERRED_SIZE)).addGroup(
                jPanel1Layout.createSequentialGroup().addComponent(labelLameExecutable).addGap(18, 18, 18).addComponent(textFieldLameExecutable,
                GroupLayout.DEFAULT_SIZE,
                230,
                Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addComponent(buttonSelectExecutable))).addGap(50, 50, 50)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(
                jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(
                jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(labelLameExecutable).addComponent(textFieldLameExecutable,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).addComponent(buttonSelectExecutable)).addPreferredGap(ComponentPlacement.RELATED).addGroup(
                jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(labelEncodingProcesses).addComponent(spinnerEncodingProcesses,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // OK and Cancel are resolved by @Action name from this instance's ActionMap. Their text is
        // set afterwards so the resource label wins over the label the action supplies.
        buttonOk.setAction(actionMap.get("closeAndSave"));
        buttonOk.setText(resourceMap.getString("buttonOk.text"));
        buttonOk.setName("buttonOk");

        buttonCancel.setAction(actionMap.get("close"));
        buttonCancel.setText(resourceMap.getString("buttonCancel.text"));
        // Cancel cannot become the root pane's default button.
        buttonCancel.setDefaultCapable(false);
        buttonCancel.setName("buttonCancel");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
                jPanel1,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addGroup(
                layout.createSequentialGroup().addComponent(buttonOk, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(
                buttonCancel))).addContainerGap()));
        // Gives OK and Cancel the same width, the larger of their two preferred widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { buttonCancel, buttonOk });
        // The top panel keeps its preferred height, the lame panel takes any extra height, and an
        // 18-pixel gap separates it from the baseline-aligned buttons.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING,
                layout.createSequentialGroup().addContainerGap().addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(
                jPanel1,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addGap(18, 18, 18).addGroup(
                layout.createParallelGroup(Alignment.BASELINE).addComponent(buttonCancel).addComponent(buttonOk)).addContainerGap()));

        pack();
    }

    /**
     * Opens a file chooser parented to this dialog. On approval, the chosen file's absolute path
     * goes into the read-only field; cancelling the chooser leaves the field unchanged. Nothing is
     * saved until closeAndSave runs.
     */
    @Action(name = "showLameFileSelectionDialog")
    public void showLameFileSelectionDialog() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File file) {
                boolean accepted = false;
                // Directories are accepted so the user can navigate through folders to the
                // executable.
                if (file.isDirectory()) {
                    accepted = true;
                } else if (file.isFile() && "lame".equalsIgnoreCase(file.getName()) || "lame.exe".equalsIgnoreCase(file.getName())) {
                    accepted = true;
                }
                return accepted;
            }

            @Override
            public String getDescription() {
                // Label shown for this filter in the chooser.
                return "Lame executable";
            }
        });

        // Blocks until the chooser closes. Only APPROVE_OPTION changes the field.
        int returnVal = chooser.showOpenDialog(getRootPane());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();

            textFieldLameExecutable.setText(selectedFile.getAbsolutePath());
        }
    }

    /**
     * Discards the edits. The widgets never write into the settings object, so disposing is
     * enough.
     */
    @Action(name = "close")
    public void close() {
        dispose();
    }

    /**
     * Values are written into the shared settings instance before storing. They therefore stay in
     * effect in memory for the rest of the session even if writing the file fails.
     */
    @Action(name = "closeAndSave")
    public void closeAndSave() {
        SettingsType settings = ReEncoderApp.getApplication().getSettings();

        settings.getUiConfiguration().setAlwaysOnTop(checkBoxAlwaysOnTop.isSelected());

        LameConfigurationType lameConfiguration = settings.getLameConfiguration();

        lameConfiguration.setExecutablePath(textFieldLameExecutable.getText());
        // The spinner's Integer value becomes the process count.
        lameConfiguration.setProcesses((Integer) spinnerEncodingProcesses.getValue());

        // A storage failure is shown to the user and logged, but the dialog still closes
        // afterwards.
        try {
            ReEncoderApp.getApplication().storeSettings();
        } catch (ReEncodeException ex) {
            JOptionPane.showMessageDialog(this.rootPane, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(OptionsDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        dispose();
    }
}
