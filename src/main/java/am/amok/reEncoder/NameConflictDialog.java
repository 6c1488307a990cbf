/*
 * Dialog that asks how a name conflict should be handled, offers four radio choices plus OK and
 * Cancel, and records the answer in result for the caller to read through GetResult. The
 * constructor builds the widgets and then sets result to CANCEL, so any way of closing other than
 * OK reports CANCEL. The OK and Cancel buttons are bound by name to the two @Action methods
 * through the application's ActionMap. Each of those methods stores a value and then disposes the
 * dialog. A caller that opens the dialog modally blocks in setVisible until that dispose, then
 * reads the answer.
 */
package am.amok.reEncoder;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class NameConflictDialog extends JDialog {

    private JButton buttonCancel;
    /**
     * Holds the four radio buttons so that selecting one deselects the others, which lets
     * buttonOK_Click read a single choice.
     */
    private ButtonGroup buttonGroup1;
    private JButton buttonOK;
    private JLabel jLabel1;
    private JPanel jPanel3;
    private JRadioButton nameConflict_always;
    private JRadioButton nameConflict_bigger;
    private JRadioButton nameConflict_lower;
    private JRadioButton nameConflict_never;

    /**
     * Package-visible answer. It stays CANCEL until OK stores a choice, and it keeps its previous
     * value if OK runs while no radio button is selected.
     */
    Result result;

    /** Creates new form NameConflictDialog */
    public NameConflictDialog(Frame parent, boolean modal) 
    {
        super(parent, modal);
        initComponents();
        // Set after initComponents. With DISPOSE_ON_CLOSE and no listener that changes result,
        // closing through the title bar also leaves CANCEL.
        result = Result.CANCEL;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        nameConflict_always = new JRadioButton();
        nameConflict_bigger = new JRadioButton();
        nameConflict_never = new JRadioButton();
        nameConflict_lower = new JRadioButton();
        buttonCancel = new JButton();
        buttonOK = new JButton();

        // Closing the window only disposes it and leaves result untouched.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // Texts come from this class's resource map, under keys built from the component names,
        // for example "nameConflict_always.text".
        ResourceMap resourceMap = Application.getInstance(ReEncoderApp.class).getContext().getResourceMap(NameConflictDialog.class);
        jPanel3.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jPanel3.border.title"))); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        buttonGroup1.add(nameConflict_always);
        // The first option starts selected, so OK has a choice to read even if the user never
        // touches the buttons.
        nameConflict_always.setSelected(true);
        nameConflict_always.setText(resourceMap.getString("nameConflict_always.text")); // NOI18N
        nameConflict_always.setName("nameConflict_always"); // NOI18N

        buttonGroup1.add(nameConflict_bigger);
        nameConflict_bigger.setText(resourceMap.getString("nameConflict_bigger.text")); // NOI18N
        nameConflict_bigger.setName("nameConflict_bigger"); // NOI18N

        buttonGroup1.add(nameConflict_never);
        nameConflict_never.setText(resourceMap.getString("nameConflict_never.text")); // NOI18N
        nameConflict_never.setName("nameConflict_never"); // NOI18N

        buttonGroup1.add(nameConflict_lower);
        nameConflict_lower.setText(resourceMap.getString("nameConflict_lower.text")); // NOI18N
        nameConflict_lower.setName("nameConflict_lower"); // NOI18N

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Horizontally, the label sits above two columns: always and never on the left, bigger and
        // lower on the right. A gap that prefers 65 pixels and may grow without limit separates
        // the columns.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(nameConflict_always)
                            .addComponent(nameConflict_never))
                        .addPreferredGap(ComponentPlacement.RELATED, 65, Short.MAX_VALUE)
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(nameConflict_lower)
                            .addComponent(nameConflict_bigger))))
                .addContainerGap())
        );
        // Vertically, always stacks above never and bigger above lower, with a fixed 7-pixel gap
        // below the columns.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(nameConflict_bigger)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(nameConflict_lower))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(nameConflict_always)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(nameConflict_never)))
                .addGap(7, 7, 7))
        );

        // This ActionMap is built from this instance's @Action methods, so the keys buttonOK_Click
        // and buttonCancel_Click must equal the annotation names. Otherwise the lookup gives the
        // buttons no action.
        ActionMap actionMap = Application.getInstance(ReEncoderApp.class).getContext().getActionMap(NameConflictDialog.class, this);
        buttonCancel.setAction(actionMap.get("buttonCancel_Click")); // NOI18N
        // Text is set after setAction so that the resource string replaces the label the action
        // supplies.
        buttonCancel.setText(resourceMap.getString("buttonCancel.text")); // NOI18N
        buttonCancel.setName("buttonCancel"); // NOI18N

        buttonOK.setAction(actionMap.get("buttonOK_Click")); // NOI18N
        buttonOK.setText(resourceMap.getString("buttonOK.text")); // NOI18N
        buttonOK.setName("buttonOK"); // NOI18N
        buttonOK.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // OK is fixed at 65 pixels wide and sits left of Cancel, under the panel, which stretches
        // to the dialog's width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonOK, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(buttonCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(buttonCancel)
                    .addComponent(buttonOK))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes produced by the two layouts.
        pack();
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Stand-alone launch for viewing the dialog. It is built on the event thread with a
        // throwaway parent frame, and closing it ends the JVM.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                NameConflictDialog dialog = new NameConflictDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Maps the selected radio button to its Result by checking always, never, bigger and lower in
     * turn, then disposes. A modal caller resumes from setVisible at that point.
     */
    @Action(name = "buttonOK_Click")
    public void buttonOK_Click()
    {
        if (nameConflict_always.isSelected())
        {
            result = Result.ALWAYS;
        }
        else if (nameConflict_never.isSelected())
        {
            result = Result.NEVER;
        }
        else if (nameConflict_bigger.isSelected())
        {
            result = Result.BIGGER;
        }
        else if (nameConflict_lower.isSelected())
        {
            result = Result.LOWER;
        }

        dispose();
    }

    /**
     * Overwrites any earlier value with CANCEL before disposing.
     */
    @Action(name = "buttonCancel_Click")
    public void buttonCancel_Click()
    {
        result = Result.CANCEL;
        dispose();
    }

    /**
     * Meant to be read once the dialog has been disposed. Before OK or Cancel has run, it returns
     * CANCEL.
     */
    Result GetResult()
    {
        return result;
    }

    /**
     * CANCEL means no choice was confirmed. The other four constants correspond one to one with
     * the radio buttons.
     */
    enum Result
    {
        CANCEL, ALWAYS, NEVER, BIGGER, LOWER
    }
}
