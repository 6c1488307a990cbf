/*
 * Shows a wizard page for editing an encoding profile and copies values both ways between a
 * profile object and the page's Swing controls. Just before the page is shown, it takes the
 * profile stored in the wizard data under the selected-profile key, or the application's default
 * profile when that key is absent. loadProfile then pushes the profile's fields into the sliders,
 * combo boxes, check box and radio groups. While the page is open, listeners keep the kbps
 * readouts beside the two sliders current and enable either the bitrate panel or the quality
 * panel, depending on which target button is on. When the user finishes, allowFinish reads every
 * control back into the same profile object and puts it into the settings map under the same key.
 * The constructor must complete before renderingPage runs, because initComponents creates every
 * control the later steps touch.
 */
package am.amok.reEncoder.wizards.profileManager.pages;

import am.amok.reEncoder.ReEncoderApp;
import am.amok.reEncoder.util.EncodingUtil;
import am.amok.reEncoder.wizards.profileManager.SettingsType;
import am.amok.reEncoder.xml.settings.LameBitrateConflict;
import am.amok.reEncoder.xml.settings.LameBitrateType;
import am.amok.reEncoder.xml.settings.LameEncodingEngineQualityType;
import am.amok.reEncoder.xml.settings.LameNameConflict;
import am.amok.reEncoder.xml.settings.LameProfileType;
import am.amok.reEncoder.xml.settings.LameQualityType;
import am.amok.reEncoder.xml.settings.LameTargetType;
import am.amok.reEncoder.xml.settings.VBRModeType;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;

/**
 * Wizard page whose only model state is lameProfile; every other instance field is a control built
 * by initComponents and then read or written by loadProfile and allowFinish.
 */
public class EditProfilePage extends WizardPage {

    /**
     * Profile being edited. It is assigned on each renderingPage call and changed in place by
     * allowFinish, so this object is the one that ends up in the settings map. It stays null until
     * the page first renders, and allowFinish dereferences it with no check, so finishing requires
     * a prior rendering.
     */
    private LameProfileType lameProfile;
    
    /**
     * Text the wizard can show for this step; getDescription returns it unchanged.
     */
    public static final String DESCRIPTION = "Edit profile";
    /**
     * Step identifier taken from the fully qualified class name, here
     * am.amok.reEncoder.wizards.profileManager.pages.EditProfilePage.
     */
    public static final String STEP_ID = EditProfilePage.class.getName();

    /**
     * Static accessor, so the step description can be read without building the page and its
     * controls.
     */
    public static String getDescription() {
        return DESCRIPTION;
    }

    /**
     * Runs each time the wizard is about to show the page. Moving back and forth therefore
     * overwrites the controls with the profile's values, replacing unsaved changes wherever the
     * profile holds a value.
     */
    @Override
    protected void renderingPage() {
        super.renderingPage();
        // The presence of the key decides the branch: with it, the page edits the profile chosen
        // earlier in the wizard; without it, the page starts from the application's default
        // profile.
        if (getWizardDataMap().containsKey(SettingsType.SELECTED_PROFILE)) {
            lameProfile = (LameProfileType) getWizardData(SettingsType.SELECTED_PROFILE);
            if (lameProfile.getBitrate() != null) {
                this.checkBoxRestrictToCBR.setSelected(lameProfile.getBitrate().isRestrictToConstantBitrate());
            }
        } else {
            // allowFinish later writes the user's edits straight into whatever object this call
            // returned.
            lameProfile = ReEncoderApp.getDefaultLameProfile();
        }
        // The controls are filled only after lameProfile is settled, because loadProfile reads
        // nothing else.
        loadProfile();
    }

    /**
     * Builds the controls first and then replaces the sliders' label tables. The two label methods
     * use sliderBitrate and sliderQuality, so they must run after initComponents.
     */
    public EditProfilePage() {
        initComponents();
        setBitrateSliderLabels();
        setQualitySliderLabels();
    }
    
    /**
     * Copies the profile into the controls. Each combo selects the matching enum constant from a
     * model that holds all constants of that enum. The quality and bitrate parts are optional:
     * when one is null, its slider and related controls keep whatever they showed before. Turning
     * on a target button that was off fires its item listener, which enables one panel and
     * disables the other. When the target is neither value, no button changes and both panels keep
     * their current enabled state.
     */
    private void loadProfile() {
        this.comboEncodingQuality.setSelectedItem(lameProfile.getEncodingEngineQuality());
        if (lameProfile.getTarget() == LameTargetType.BITRATE) {
            this.radioButtonBitrate.setSelected(true);
        } else if (lameProfile.getTarget() == LameTargetType.QUALITY) {
            this.radioButtonQuality.setSelected(true);
        }
        
        if (lameProfile.getQuality() != null) {
            final LameQualityType quality = lameProfile.getQuality();
            // A JSlider clamps values outside its bounds, so a stored quality outside 0..9 shows
            // as the nearer end. Any actual change of value fires sliderQualityStateChanged, which
            // refreshes the approximate-bitrate label.
            this.sliderQuality.setValue(quality.getQuality());
            this.comboVariableBitrateMode.setSelectedItem(quality.getVbrMode());
        }
        if (lameProfile.getBitrate() != null) {
            final LameBitrateType bitrate = lameProfile.getBitrate();
            // The bitrate slider accepts 8 to 320, so a stored 400 shows as 320 and a stored 0
            // shows as 8. allowFinish would then save the clamped value. A changed value also
            // fires sliderBitrateStateChanged, which updates the kbps label.
            this.sliderBitrate.setValue(bitrate.getBitrate());
            this.checkBoxRestrictToCBR.setSelected(bitrate.isRestrictToConstantBitrate());
        }
        // Each listed constant selects its own button, and the ButtonGroup clears the group's
        // other buttons. A value with no matching case leaves the group's previous selection
        // unchanged.
        switch (lameProfile.bitrateConflict) {
            case CONVERT:
                bitrateConflict_convert.setSelected(true);
                break;
            case COPY:
                bitrateConflict_copy.setSelected(true);
                break;
            case IGNORE:
                bitrateConflict_ignore.setSelected(true);
                break;
            case PROMPT:
                bitrateConflict_prompt.setSelected(true);
                break;
        }
        // Same mapping for the name-conflict group, with five choices. The cases run in the same
        // order in which allowFinish tests the buttons.
        switch (lameProfile.nameConflict) {
            case ALWAYS:
                nameConflict_always.setSelected(true);
                break;
            case NEVER:
                nameConflict_never.setSelected(true);
                break;
            case BIGGER:
                nameConflict_bigger.setSelected(true);
                break;
            case LOWER:
                nameConflict_lower.setSelected(true);
                break;
            case PROMPT:
                nameConflict_prompt.setSelected(true);
                break;
        }
    }

    /**
     * Called when the user tries to finish. It writes every control back into lameProfile, stores
     * the profile in settings and always returns PROCEED, so this page never blocks finishing.
     */
    @Override
    public WizardPanelNavResult allowFinish(String stepName, Map settings, Wizard wizard) {
        // A ButtonGroup allows at most one selected button, so each else-if chain in this method
        // picks the single chosen value. If no button in a group is on, the profile keeps its
        // earlier value for that field.
        if (this.radioButtonBitrate.isSelected()) {
            lameProfile.setTarget(LameTargetType.BITRATE);
        } else if (this.radioButtonQuality.isSelected()) {
            lameProfile.setTarget(LameTargetType.QUALITY);
        }
        // The cast holds because the combo's model was built from
        // LameEncodingEngineQualityType.values() in initComponents.
        lameProfile.setEncodingEngineQuality((LameEncodingEngineQualityType)this.comboEncodingQuality.getSelectedItem());
        
        // The quality and bitrate parts are both written whatever the target is, and each is
        // created empty first when absent. After finishing, getQuality and getBitrate are
        // therefore non-null and hold the slider values even for the target not chosen. For
        // example, a bitrate-target profile with no quality part gains one that holds the quality
        // slider's current value.
        if (lameProfile.getQuality() == null) {
            lameProfile.setQuality(new LameQualityType());
        }
        lameProfile.getQuality().setQuality(this.sliderQuality.getValue());
        lameProfile.getQuality().setVbrMode((VBRModeType)this.comboVariableBitrateMode.getSelectedItem());

        if (lameProfile.getBitrate() == null) {
            lameProfile.setBitrate(new LameBitrateType());
        }
        // The value comes from the slider, so it lies within 8..320 whatever the profile held
        // before.
        lameProfile.getBitrate().setBitrate(this.sliderBitrate.getValue());
        lameProfile.getBitrate().setRestrictToConstantBitrate(this.checkBoxRestrictToCBR.isSelected());
        
        // These checks run in the same order as loadProfile's cases, so an unchanged page writes
        // back the value it loaded.
        if (this.bitrateConflict_convert.isSelected()) {
            lameProfile.bitrateConflict = LameBitrateConflict.CONVERT;
        } else if (this.bitrateConflict_copy.isSelected()) {
            lameProfile.bitrateConflict = LameBitrateConflict.COPY;
        } else if (this.bitrateConflict_ignore.isSelected()) {
            lameProfile.bitrateConflict = LameBitrateConflict.IGNORE;
        } else if (this.bitrateConflict_prompt.isSelected()) {
            lameProfile.bitrateConflict = LameBitrateConflict.PROMPT;
        }
        
        if (this.nameConflict_always.isSelected()) {
            lameProfile.nameConflict = LameNameConflict.ALWAYS;
        } else if (this.nameConflict_never.isSelected()) {
            lameProfile.nameConflict = LameNameConflict.NEVER;
        } else if (this.nameConflict_bigger.isSelected()) {
            lameProfile.nameConflict = LameNameConflict.BIGGER;
        } else if (this.nameConflict_lower.isSelected()) {
            lameProfile.nameConflict = LameNameConflict.LOWER;
        } else if (this.nameConflict_prompt.isSelected()) {
            lameProfile.nameConflict = LameNameConflict.PROMPT;
        }
        
        // Puts the edited object back under the same key that renderingPage looks for in the
        // wizard data.
        settings.put(SettingsType.SELECTED_PROFILE, lameProfile);
        
        // No validation happens here; any combination of control states is accepted.
        return WizardPanelNavResult.PROCEED;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The button groups are created first so that the radio buttons can join them further
        // down. Each group makes its radio buttons mutually exclusive.
        buttonGroupTarget = new javax.swing.ButtonGroup();
        buttonGroupBitrateConflict = new javax.swing.ButtonGroup();
        buttonGroupNameConflict = new javax.swing.ButtonGroup();
        panelQuality = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        comboVariableBitrateMode = new javax.swing.JComboBox();
        sliderQuality = new javax.swing.JSlider();
        labelCurrentApproximateBitrate4Quality = new javax.swing.JLabel();
        panelBitrate = new javax.swing.JPanel();
        sliderBitrate = new javax.swing.JSlider();
        checkBoxRestrictToCBR = new javax.swing.JCheckBox();
        labelCurrentBitrate = new javax.swing.JLabel();
        panelTarget = new javax.swing.JPanel();
        radioButtonBitrate = new javax.swing.JRadioButton();
        radioButtonQuality = new javax.swing.JRadioButton();
        panelEngineQuality = new javax.swing.JPanel();
        comboEncodingQuality = new javax.swing.JComboBox();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        bitrateConflict_convert = new javax.swing.JRadioButton();
        bitrateConflict_copy = new javax.swing.JRadioButton();
        bitrateConflict_ignore = new javax.swing.JRadioButton();
        bitrateConflict_prompt = new javax.swing.JRadioButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        nameConflict_always = new javax.swing.JRadioButton();
        nameConflict_never = new javax.swing.JRadioButton();
        nameConflict_bigger = new javax.swing.JRadioButton();
        nameConflict_lower = new javax.swing.JRadioButton();
        nameConflict_prompt = new javax.swing.JRadioButton();

        setName("Form"); // NOI18N

        // Every visible text comes from this resource map. Keys are the component name plus a
        // property, such as "jLabel2.text" or "panelBitrate.border.title".
        ResourceMap resourceMap = Application.getInstance(ReEncoderApp.class).getContext().getResourceMap(EditProfilePage.class);
        panelQuality.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("panelQuality.border.border.title")))); // NOI18N
        panelQuality.setName("panelQuality"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        // The model lists every VBRModeType constant. This lets loadProfile select a profile's
        // mode with setSelectedItem and lets allowFinish cast the selection back to the enum.
        comboVariableBitrateMode.setModel(new DefaultComboBoxModel(VBRModeType.values()));
        comboVariableBitrateMode.setName("comboVariableBitrateMode"); // NOI18N

        // Quality runs from JSlider's default minimum of 0 up to 9. Each step is a tick, and
        // snapping keeps the knob on whole steps when the user drags it.
        sliderQuality.setMaximum(9);
        sliderQuality.setMinorTickSpacing(1);
        sliderQuality.setPaintLabels(true);
        sliderQuality.setPaintTicks(true);
        sliderQuality.setSnapToTicks(true);
        // Inversion draws the range backward, so a horizontal slider has 9 at its left end and 0
        // at its right. The labels from setQualitySliderLabels follow the same positions.
        sliderQuality.setInverted(true);
        sliderQuality.setName("sliderQuality"); // NOI18N
        // Every value change, including those made by loadProfile, refreshes the
        // approximate-bitrate label.
        sliderQuality.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                sliderQualityStateChanged(evt);
            }
        });

        labelCurrentApproximateBitrate4Quality.setText(resourceMap.getString("labelCurrentApproximateBitrate4Quality.text")); // NOI18N
        labelCurrentApproximateBitrate4Quality.setName("labelCurrentApproximateBitrate4Quality"); // NOI18N

        // Horizontal layout puts the slider on its own row, then the VBR label, the combo and the
        // approximate-bitrate readout on a second row.
        GroupLayout panelQualityLayout = new GroupLayout(panelQuality);
        panelQuality.setLayout(panelQualityLayout);
        panelQualityLayout.setHorizontalGroup(
                panelQualityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelQualityLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panelQualityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelQualityLayout.createSequentialGroup()
                            .addComponent(sliderQuality, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(panelQualityLayout.createSequentialGroup()
                            .addComponent(jLabel2)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(comboVariableBitrateMode, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 82, Short.MAX_VALUE)
                            .addComponent(labelCurrentApproximateBitrate4Quality)
                            .addGap(20, 20, 20))))
        );

        panelQualityLayout.setVerticalGroup(
                panelQualityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelQualityLayout.createSequentialGroup()
                    .addComponent(sliderQuality, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(panelQualityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelQualityLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(comboVariableBitrateMode, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addComponent(labelCurrentApproximateBitrate4Quality, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );

        // Unlike panelQuality and panelEngineQuality, this panel gets a single titled border.
        panelBitrate.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("panelBitrate.border.title"))); // NOI18N
        panelBitrate.setName("panelBitrate"); // NOI18N

        // The range is 8..320 with ticks every 8 from the minimum, so drags snap to 8, 16, 24 and
        // so on up to 320.
        sliderBitrate.setMaximum(320);
        sliderBitrate.setMinimum(8);
        sliderBitrate.setMinorTickSpacing(8);
        sliderBitrate.setPaintLabels(true);
        sliderBitrate.setPaintTicks(true);
        sliderBitrate.setSnapToTicks(true);
        // The listener is added after this call, so the call fires no update. If a loaded
        // profile's bitrate is exactly 8, the value does not change, no event follows, and
        // labelCurrentBitrate keeps its resource text.
        sliderBitrate.setValue(8);
        sliderBitrate.setName("sliderBitrate"); // NOI18N
        sliderBitrate.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                sliderBitrateStateChanged(evt);
            }
        });

        checkBoxRestrictToCBR.setText(resourceMap.getString("checkBoxRestrictToCBR.text")); // NOI18N
        checkBoxRestrictToCBR.setName("checkBoxRestrictToCBR"); // NOI18N

        labelCurrentBitrate.setText(resourceMap.getString("labelCurrentBitrate.text")); // NOI18N
        labelCurrentBitrate.setName("labelCurrentBitrate"); // NOI18N

        GroupLayout panelBitrateLayout = new GroupLayout(panelBitrate);
        panelBitrate.setLayout(panelBitrateLayout);
        panelBitrateLayout.setHorizontalGroup(
                panelBitrateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelBitrateLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panelBitrateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelBitrateLayout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(checkBoxRestrictToCBR)
                            .addGap(126, 126, 126)
                            .addComponent(labelCurrentBitrate))
                        .addComponent(sliderBitrate, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addContainerGap())
        );

        panelBitrateLayout.setVerticalGroup(
                panelBitrateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelBitrateLayout.createSequentialGroup()
                    .addComponent(sliderBitrate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(6, 6, 6)
                    .addGroup(panelBitrateLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(checkBoxRestrictToCBR)
                        .addComponent(labelCurrentBitrate, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)))
        );

        panelTarget.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("panelTarget.border.title"))); // NOI18N
        panelTarget.setName("panelTarget"); // NOI18N

        // Both target buttons join buttonGroupTarget, and their item listeners decide which of the
        // bitrate and quality panels is enabled.
        buttonGroupTarget.add(radioButtonBitrate);
        radioButtonBitrate.setText(resourceMap.getString("radioButtonBitrate.text")); // NOI18N
        radioButtonBitrate.setName("radioButtonBitrate"); // NOI18N
        radioButtonBitrate.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                radioButtonBitrateMouseClicked(evt);
            }
        });
        // Item events fire on both select and deselect, and the handler ignores which one
        // occurred. When the user switches to quality, the group first deselects this button, and
        // that handler enables the bitrate panel. The group then selects radioButtonQuality, whose
        // handler runs last and leaves the quality panel enabled, so the final state matches the
        // button that is on.
        radioButtonBitrate.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioButtonBitrateItemStateChanged(evt);
            }
        });

        buttonGroupTarget.add(radioButtonQuality);
        radioButtonQuality.setText(resourceMap.getString("radioButtonQuality.text")); // NOI18N
        radioButtonQuality.setName("radioButtonQuality"); // NOI18N
        radioButtonQuality.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioButtonQualityItemStateChanged(evt);
            }
        });

        GroupLayout panelTargetLayout = new GroupLayout(panelTarget);
        panelTarget.setLayout(panelTargetLayout);
        panelTargetLayout.setHorizontalGroup(
                panelTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelTargetLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(radioButtonBitrate)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(radioButtonQuality)
                    .addContainerGap(58, Short.MAX_VALUE))
        );

        panelTargetLayout.setVerticalGroup(
                panelTargetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelTargetLayout.createSequentialGroup()
                    .addGroup(panelTargetLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(radioButtonBitrate, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(radioButtonQuality))
                    .addContainerGap())
        );

        panelEngineQuality.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("panelEngineQuality.border.border.title")))); // NOI18N
        panelEngineQuality.setName("panelEngineQuality"); // NOI18N

        // The model lists every LameEncodingEngineQualityType constant, which matches the cast in
        // allowFinish.
        comboEncodingQuality.setModel(new DefaultComboBoxModel(LameEncodingEngineQualityType.values()));
        comboEncodingQuality.setName("comboEncodingQuality"); // NOI18N

        GroupLayout panelEngineQualityLayout = new GroupLayout(panelEngineQuality);
        panelEngineQuality.setLayout(panelEngineQualityLayout);
        panelEngineQualityLayout.setHorizontalGroup(
                panelEngineQualityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(comboEncodingQuality, 0, 172, Short.MAX_VALUE)
        );
        panelEngineQualityLayout.setVerticalGroup(
                panelEngineQualityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(comboEncodingQuality, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // jPanel1 is the bitrate-conflict panel. Its component name and its border key both use
        // panelBitrateConflict, not the field name.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("panelBitrateConflict.border.title"))); // NOI18N
        jPanel1.setName("panelBitrateConflict"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // All four bitrate-conflict buttons share one group, so loadProfile selecting one clears
        // the rest.
        buttonGroupBitrateConflict.add(bitrateConflict_convert);
        bitrateConflict_convert.setText(resourceMap.getString("bitrateConflict_convert.text")); // NOI18N
        bitrateConflict_convert.setName("bitrateConflict_convert"); // NOI18N

        buttonGroupBitrateConflict.add(bitrateConflict_copy);
        bitrateConflict_copy.setText(resourceMap.getString("bitrateConflict_copy.text")); // NOI18N
        bitrateConflict_copy.setName("bitrateConflict_copy"); // NOI18N

        buttonGroupBitrateConflict.add(bitrateConflict_ignore);
        bitrateConflict_ignore.setText(resourceMap.getString("bitrateConflict_ignore.text")); // NOI18N
        bitrateConflict_ignore.setName("bitrateConflict_ignore"); // NOI18N

        buttonGroupBitrateConflict.add(bitrateConflict_prompt);
        bitrateConflict_prompt.setText(resourceMap.getString("bitrateConflict_prompt.text")); // NOI18N
        bitrateConflict_prompt.setName("bitrateConflict_prompt"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(bitrateConflict_convert)
                                .addComponent(bitrateConflict_copy))
                            .addGap(50, 50, 50)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(bitrateConflict_prompt)
                                .addComponent(bitrateConflict_ignore))))
                    .addContainerGap(73, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jLabel1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(bitrateConflict_convert)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(bitrateConflict_copy))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(bitrateConflict_ignore)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(bitrateConflict_prompt))))
        );

        // jPanel2 holds the name-conflict choices. Unlike jPanel1, its name and title key match
        // the field name.
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel2.border.title"))); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        // All five name-conflict buttons share buttonGroupNameConflict, one per case that
        // loadProfile and allowFinish handle.
        buttonGroupNameConflict.add(nameConflict_always);
        nameConflict_always.setText(resourceMap.getString("nameConflict_always.text")); // NOI18N
        nameConflict_always.setName("nameConflict_always"); // NOI18N

        buttonGroupNameConflict.add(nameConflict_never);
        nameConflict_never.setText(resourceMap.getString("nameConflict_never.text")); // NOI18N
        nameConflict_never.setName("nameConflict_never"); // NOI18N

        buttonGroupNameConflict.add(nameConflict_bigger);
        nameConflict_bigger.setText(resourceMap.getString("nameConflict_bigger.text")); // NOI18N
        nameConflict_bigger.setName("nameConflict_bigger"); // NOI18N

        buttonGroupNameConflict.add(nameConflict_lower);
        nameConflict_lower.setText(resourceMap.getString("nameConflict_lower.text")); // NOI18N
        nameConflict_lower.setName("nameConflict_lower"); // NOI18N

        buttonGroupNameConflict.add(nameConflict_prompt);
        nameConflict_prompt.setText(resourceMap.getString("nameConflict_prompt.text")); // NOI18N
        nameConflict_prompt.setName("nameConflict_prompt"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(nameConflict_always)
                        .addComponent(nameConflict_never))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 58, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(nameConflict_lower)
                        .addComponent(nameConflict_bigger))
                    .addGap(34, 34, 34))
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addComponent(jLabel3)
                    .addContainerGap(210, Short.MAX_VALUE))
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addComponent(nameConflict_prompt)
                    .addContainerGap())
        );

        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addComponent(jLabel3)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(nameConflict_always)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(nameConflict_never)
                            .addGap(4, 4, 4)
                            .addComponent(nameConflict_prompt))
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(nameConflict_bigger)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(nameConflict_lower)))
                    .addContainerGap())
        );

        // The page stacks, top to bottom: the target and engine-quality panels side by side, then
        // the bitrate panel, the quality panel, the bitrate-conflict panel, and the name-conflict
        // panel. The full-width panels stretch to the page width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(panelQuality, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(panelBitrate, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(panelTarget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(panelEngineQuality, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        // The only stretchable vertical gap sits above jPanel2, which is fixed at 125 high. Extra
        // page height therefore opens space above the name-conflict panel while the other panels
        // keep their preferred heights.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(panelTarget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(panelEngineQuality, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(panelBitrate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(panelQuality, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                    .addGap(20, 20, 20))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows the slider value with a unit suffix; for example, 128 becomes "128kbps". It runs on
     * every value change, including programmatic ones from loadProfile.
     */
    private void sliderBitrateStateChanged(ChangeEvent evt) {//GEN-FIRST:event_sliderBitrateStateChanged
        labelCurrentBitrate.setText(String.format("%skbps", sliderBitrate.getValue()));
    }//GEN-LAST:event_sliderBitrateStateChanged

    private void radioButtonBitrateMouseClicked(MouseEvent evt) {//GEN-FIRST:event_radioButtonBitrateMouseClicked

    }//GEN-LAST:event_radioButtonBitrateMouseClicked

    /**
     * Runs for both select and deselect of radioButtonBitrate. On deselect, radioButtonQuality's
     * select event follows and reverses the choice, as described at the listener.
     */
    private void radioButtonBitrateItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_radioButtonBitrateItemStateChanged
        enableComponent(panelBitrate, true);
        enableComponent(panelQuality, false);
    }//GEN-LAST:event_radioButtonBitrateItemStateChanged

    /**
     * Mirrors the bitrate handler, turning the quality panel on and the bitrate panel off. On
     * deselect, radioButtonBitrate's select event then arrives and reverses it.
     */
    private void radioButtonQualityItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_radioButtonQualityItemStateChanged
        enableComponent(panelBitrate, false);
        enableComponent(panelQuality, true);
    }//GEN-LAST:event_radioButtonQualityItemStateChanged

    /**
     * Maps the current quality step to an approximate bitrate through EncodingUtil and shows it
     * with a leading tilde; a returned 190, for example, reads "~190kbps".
     */
    private void sliderQualityStateChanged(ChangeEvent evt) {//GEN-FIRST:event_sliderQualityStateChanged
        final Integer approximateBitrate4Quality = EncodingUtil.getApproximateBitrate4Quality(sliderQuality.getValue());
        labelCurrentApproximateBitrate4Quality.setText(String.format("~%skbps", approximateBitrate4Quality));
    }//GEN-LAST:event_sliderQualityStateChanged

    /**
     * Sets the panel and its immediate children only, one level deep. Each panel holds its slider,
     * labels, check box or combo directly, so one level reaches them all. Disabled controls keep
     * their values, and allowFinish still reads them.
     */
    private void enableComponent(JComponent component, boolean enabled) {
        component.setEnabled(enabled);
        for (Component c : component.getComponents()) {
            c.setEnabled(enabled);
        }
    }

    /**
     * Replaces the slider's labels with one at the minimum and one at each multiple of 64 up to
     * the maximum: 8, 64, 128, 192, 256 and 320. The keys are autoboxed Integers, the key type a
     * JSlider label table uses.
     */
    private void setBitrateSliderLabels() {
        final Hashtable labels = new Hashtable();
        // The minimum gets its own label because 8 is not a multiple of 64, so the loop below
        // would skip it.
        int i = 8;
        labels.put(i, new JLabel(String.valueOf(i)));
        // Scans the whole slider range. Since 320 is 5 × 64, the top end also gets a label.
        for (i=8; i<=320; i++) {
            if (i % 64 == 0) {
                labels.put(i, new JLabel(String.valueOf(i)));
            }
        }
        sliderBitrate.setLabelTable(labels);
    }

    /**
     * Adds one label per quality step, "V9" down to "V0". Hashtable order does not matter, and the
     * inverted slider places V9 at the left.
     */
    private void setQualitySliderLabels() {
        final Hashtable labels = new Hashtable();
        for (int i=9; i>=0; i--) {
            labels.put(i, new JLabel("V"+i));
        }
        sliderQuality.setLabelTable(labels);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton bitrateConflict_convert;
    private javax.swing.JRadioButton bitrateConflict_copy;
    private javax.swing.JRadioButton bitrateConflict_ignore;
    private javax.swing.JRadioButton bitrateConflict_prompt;
    private javax.swing.ButtonGroup buttonGroupBitrateConflict;
    private javax.swing.ButtonGroup buttonGroupNameConflict;
    /**
     * Exclusive group for the two target buttons, which keeps at most one target selected for
     * loadProfile and allowFinish.
     */
    private javax.swing.ButtonGroup buttonGroupTarget;
    /**
     * Written by both renderingPage and loadProfile and read back in allowFinish.
     */
    private javax.swing.JCheckBox checkBoxRestrictToCBR;
    private javax.swing.JComboBox comboEncodingQuality;
    private javax.swing.JComboBox comboVariableBitrateMode;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    /**
     * Bitrate-conflict panel, named panelBitrateConflict at runtime.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel labelCurrentApproximateBitrate4Quality;
    private javax.swing.JLabel labelCurrentBitrate;
    private javax.swing.JRadioButton nameConflict_always;
    private javax.swing.JRadioButton nameConflict_bigger;
    private javax.swing.JRadioButton nameConflict_lower;
    private javax.swing.JRadioButton nameConflict_never;
    private javax.swing.JRadioButton nameConflict_prompt;
    /**
     * Enabled or disabled, together with its direct children, by the target item listeners.
     */
    private javax.swing.JPanel panelBitrate;
    private javax.swing.JPanel panelEngineQuality;
    /**
     * Enabled or disabled, together with its direct children, by the target item listeners, always
     * opposite to panelBitrate.
     */
    private javax.swing.JPanel panelQuality;
    private javax.swing.JPanel panelTarget;
    private javax.swing.JRadioButton radioButtonBitrate;
    private javax.swing.JRadioButton radioButtonQuality;
    /**
     * Range 8..320 in steps of 8; its value feeds labelCurrentBitrate and the profile's bitrate.
     */
    private javax.swing.JSlider sliderBitrate;
    /**
     * Inverted range 0..9; its value feeds the approximate-bitrate label and the profile's
     * quality.
     */
    private javax.swing.JSlider sliderQuality;
    // End of variables declaration//GEN-END:variables

}
