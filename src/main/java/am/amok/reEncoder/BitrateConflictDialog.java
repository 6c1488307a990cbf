/*
 * Shows three mutually exclusive choices in one button group, with the first one preselected, plus
 * OK and Cancel buttons. The buttons are bound to the two @Action methods through the application
 * context's action map. Each action stores a Result in the result field and then disposes the
 * window. The constructor sets result to CANCEL after building the components, so a dialog that is
 * closed any other way still holds CANCEL. A caller shows the dialog and then calls GetResult; for
 * a modal dialog, setVisible returns only after dispose.
 */
package am.amok.reEncoder;

import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Dialog that asks what to do with files whose bitrate is not above the target bitrate. The caller
 * reads the choice through GetResult once the dialog has closed.
 */
public class BitrateConflictDialog extends JDialog {

    private JButton buttonCancel;
    private ButtonGroup buttonGroup1;
    private JButton buttonOK;
    private JLabel jLabel1;
    private JPanel jPanel3;
    private JRadioButton bitrateConflict_convert;
    private JRadioButton bitrateConflict_copy;
    private JRadioButton bitrateConflict_ignore;

    /**
     * Package-private, so code in this package can also read it directly, not only through
     * GetResult.
     */
    Result result;

    /**
     * If modal is false, setVisible returns at once, and an immediate GetResult would still see
     * CANCEL.
     */
    public BitrateConflictDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        // Closing the window from its title bar runs neither action, so that path reads as a
        // cancel.
        result = Result.CANCEL;
    }

    private void initComponents() {

        // Adding all three radio buttons to one group keeps at most one of them selected.
        buttonGroup1 = new ButtonGroup();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        bitrateConflict_convert = new JRadioButton();
        bitrateConflict_copy = new JRadioButton();
        bitrateConflict_ignore = new JRadioButton();
        buttonCancel = new JButton();
        buttonOK = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setName("bitrateConflictDialog"); // NOI18N

        ResourceMap resourceMap = Application.getInstance(ReEncoderApp.class).getContext().getResourceMap(BitrateConflictDialog.class);
        jPanel3.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("jPanel3.border.title"))); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        buttonGroup1.add(bitrateConflict_convert);
        // Because of this preselection, and because a ButtonGroup does not let a click deselect
        // the selected button, exactly one choice is selected whenever OK runs.
        bitrateConflict_convert.setSelected(true);
        bitrateConflict_convert.setText(resourceMap.getString("bitrateConflict_convert.text")); // NOI18N
        bitrateConflict_convert.setName("bitrateConflict_convert"); // NOI18N

        buttonGroup1.add(bitrateConflict_copy);
        bitrateConflict_copy.setText(resourceMap.getString("bitrateConflict_copy.text")); // NOI18N
        bitrateConflict_copy.setName("bitrateConflict_copy"); // NOI18N

        buttonGroup1.add(bitrateConflict_ignore);
        bitrateConflict_ignore.setText(resourceMap.getString("bitrateConflict_ignore.text")); // NOI18N
        bitrateConflict_ignore.setName("bitrateConflict_ignore"); // NOI18N

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Stacks the label and the three radio buttons in one leading-aligned column, with a
        // container gap on the right.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(bitrateConflict_convert)
                    .addComponent(bitrateConflict_copy)
                    .addComponent(bitrateConflict_ignore))
                .addContainerGap())
        );
        // Puts a related gap only between the label and the first radio button, so the three
        // choices sit flush below one another.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bitrateConflict_convert)
                .addComponent(bitrateConflict_copy)
                .addComponent(bitrateConflict_ignore)
                .addGap(7, 7, 7))
        );

        // The keys must equal the name attributes of the @Action annotations below; the map is
        // built for this instance so the actions act on this dialog.
        ActionMap actionMap = Application.getInstance(ReEncoderApp.class).getContext().getActionMap(BitrateConflictDialog.class, this);
        buttonCancel.setAction(actionMap.get("buttonCancel_Click")); // NOI18N
        // Must follow setAction, because setAction replaces the button's text with the action's
        // name.
        buttonCancel.setText(resourceMap.getString("buttonCancel.text")); // NOI18N
        buttonCancel.setName("buttonCancel"); // NOI18N

        buttonOK.setAction(actionMap.get("buttonOK_Click")); // NOI18N
        // As with Cancel, this overrides the text set by setAction, so the order of these two
        // calls matters.
        buttonOK.setText(resourceMap.getString("buttonOK.text")); // NOI18N
        buttonOK.setName("buttonOK"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel stretches across the full width. The OK button is held at 65 pixels, with
        // Cancel placed beside it.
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
        // The gap between the panel and the buttons may grow without limit, so any extra height
        // goes there and the buttons stay at the bottom. The two buttons are aligned on their text
        // baseline.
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

        // Runs after both layouts are set, so the window gets the size they prefer.
        pack();
    }

    /**
     * Maps the selected radio button to a Result and closes the dialog.
     */
    @Action(name = "buttonOK_Click")
    public void buttonOK_Click()
    {
        // The branches are checked in order. If no button were selected, no branch would run and
        // result would keep its previous value.
        if (bitrateConflict_convert.isSelected())
        {
            result = Result.CONVERT;
        }
        else if (bitrateConflict_copy.isSelected())
        {
            result = Result.COPY;
        }
        else if (bitrateConflict_ignore.isSelected())
        {
            result = Result.IGNORE;
        }

        // The result is set before dispose, so a caller blocked in setVisible reads the final
        // value.
        dispose();
    }

    @Action(name = "buttonCancel_Click")
    public void buttonCancel_Click()
    {
        // Set explicitly rather than relying on the constructor's value, because a disposed dialog
        // can be shown again and would otherwise keep an earlier OK choice.
        result = Result.CANCEL;
        dispose();
    }

    /**
     * Returns CANCEL unless OK was pressed.
     */
    Result GetResult()
    {
        // No copy or check is made; this is the field as the last action or the constructor left
        // it.
        return result;
    }

    /**
     * CANCEL is the starting value and what a window close leaves behind. The other three mirror
     * the radio buttons.
     */
    enum Result
    {
        CANCEL, CONVERT, COPY, IGNORE
    }
}
