/*
 * Builds a modal about box whose texts all come from the resource map for this dialog's class,
 * which is looked up through the running ReEncoderApp's application context. The constructor calls
 * initComponents once, which creates and lays out every component. The close button is bound to
 * the closeAboutBox action from the same context's action map, and that action disposes the
 * dialog. Because the close operation is DISPOSE_ON_CLOSE, closing from the title bar ends the
 * dialog the same way as the button.
 */
package am.amok.reEncoder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Shows the application's title, version, vendor, homepage and description from the
 * Application.* resources.
 */
public class AboutBoxDialog extends JDialog {

    /**
     * Passing true makes the dialog modal, so a caller's setVisible(true) does not return until
     * the dialog is disposed.
     */
    public AboutBoxDialog(Frame parent) {
        super(parent, true);
        initComponents();
    }

    @Action
    public void closeAboutBox() {
        dispose();
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setName("aboutBox"); // NOI18N

        // The map's parent is the application's, so the Application.* keys resolve through it.
        ResourceMap resourceMap = Application.getInstance(ReEncoderApp.class).getContext().getResourceMap(AboutBoxDialog.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N

        JLabel appTitleLabel = new JLabel(resourceMap.getString("Application.title")); // NOI18N
        // The size is derived from the label's own font, so it follows the look and feel: a
        // 12-point default becomes 16 points.
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getSize2D() + 4));
        appTitleLabel.setName("appTitleLabel"); // NOI18N

        // Zero rows lets the grid grow with its content, and two columns pair each caption with
        // its value. The six labels below give three rows, with 12 pixels between columns and 4
        // between rows.
        JPanel detailsPanel = new JPanel(new GridLayout(0, 2, 12, 4));
        detailsPanel.add(new JLabel(resourceMap.getString("versionLabel.text"))); // NOI18N
        detailsPanel.add(new JLabel(resourceMap.getString("Application.version"))); // NOI18N
        detailsPanel.add(new JLabel(resourceMap.getString("vendorLabel.text"))); // NOI18N
        detailsPanel.add(new JLabel(resourceMap.getString("Application.vendor"))); // NOI18N
        detailsPanel.add(new JLabel(resourceMap.getString("homepageLabel.text"))); // NOI18N
        detailsPanel.add(new JLabel(resourceMap.getString("Application.homepage"))); // NOI18N

        JLabel descriptionLabel = new JLabel(resourceMap.getString("Application.description")); // NOI18N

        JButton closeButton = new JButton();
        // The key "closeAboutBox" matches the @Action method's name. The map is built for this
        // instance, so the action runs closeAboutBox on this dialog. setText is never called, so
        // the button shows the text the action supplies.
        closeButton.setAction(Application.getInstance(ReEncoderApp.class).getContext().getActionMap(AboutBoxDialog.class, this).get("closeAboutBox")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N
        // Making it the default button lets Enter close the dialog.
        getRootPane().setDefaultButton(closeButton);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(closeButton);

        JPanel contentPanel = new JPanel(new BorderLayout(0, 12));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        contentPanel.add(appTitleLabel, BorderLayout.NORTH);
        contentPanel.add(detailsPanel, BorderLayout.CENTER);
        contentPanel.add(descriptionLabel, BorderLayout.SOUTH);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Must come after every add, because it sizes the window to the preferred sizes of the
        // components already present.
        pack();
    }
}
