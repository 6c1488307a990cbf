/*
 * Builds and drives the main window of an audio re-encoding application: a table of queued audio
 * files, a LAME profile selector, a short list of recent output directories and a status bar.
 * Buttons and menu items are bound by method name to the @Action methods below. Actions that do
 * background work return Task objects (add directory, add files, encode), which the framework
 * runs, and a TaskMonitor turns their started, done, message and progress events into the busy
 * icon and progress bar. Tasks report back through the inner UIMonitor, which edits the shared
 * table model and calls validateUI. validateUI recomputes the startButtonEnabled property that
 * enables encodeFiles, and settings changes are written back at once through storeSettings.
 */
package am.amok.reEncoder;

import am.amok.reEncoder.exceptions.ReEncodeException;
import am.amok.reEncoder.jmodel.AudioFileTableModel;
import am.amok.reEncoder.jmodel.LameProfileComboBoxModel;
import am.amok.reEncoder.jmodel.LameProfileListCellRenderer;
import am.amok.reEncoder.model.AudioFile;
import am.amok.reEncoder.model.AudioFileType;
import am.amok.reEncoder.tasks.AddDirectoryTask;
import am.amok.reEncoder.tasks.AddFilesTask;
import am.amok.reEncoder.tasks.EncodeFilesTask;
import am.amok.reEncoder.util.EncodingUtil;
import am.amok.reEncoder.wizards.profileManager.ProfileManagerBranchController;
import am.amok.reEncoder.xml.settings.LameBitrateConflict;
import am.amok.reEncoder.xml.settings.LameBitrateType;
import am.amok.reEncoder.xml.settings.LameNameConflict;
import am.amok.reEncoder.xml.settings.LameProfileType;
import am.amok.reEncoder.xml.settings.LameQualityType;
import am.amok.reEncoder.xml.settings.LameTargetType;
import am.amok.reEncoder.xml.settings.SettingsType;
import am.amok.reEncoder.xml.settings.UIConfigurationType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DropMode;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableRowSorter;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;
import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.spi.wizard.Wizard;

/**
 * The application's main frame.
 */
public class ReEncoderGUIView extends FrameView {
    private static final Logger LOGGER = Logger
            .getLogger(ReEncoderGUIView.class.getName());

    /**
     * Backing field of the bound property named by encodeFiles' enabledProperty. Change it only
     * through setStartButtonEnabled so the framework receives the property change event and
     * enables or disables the action and buttonStart.
     */
    private boolean startButtonEnabled;

    /**
     * the currently loaded/selected profile or null
     */
    private LameProfileType currentLameProfile;


    /**
     * Order matters here: the table model and sorter must exist before initComponents wires them
     * into tableFiles, drag and drop needs tableFiles, the status bar code needs the labels, and
     * profile loading comes last so the combo listeners and validateUI see a complete UI.
     */
    public ReEncoderGUIView(SingleFrameApplication app) {
        super(app);

        URL iconURL = ReEncoderGUIView.class.getResource("/am/amok/reEncoder/resources/reencode32.png");
        ImageIcon iconImage = new ImageIcon(iconURL);
        getFrame().setIconImage(iconImage.getImage());

        // The model is built over the list from getAudioFileList, the same list that validateUI,
        // encodeFiles and the bitrate check read, so rows added or removed through the model are
        // what those methods count.
        audioFileTableModel = new AudioFileTableModel(getReEncodeApp().getAudioFileList());
        tableRowSorter = new TableRowSorter<AudioFileTableModel>(audioFileTableModel);
        // Re-sorting on updates keeps the view ordered while tasks change rows; toggleSortOrder(0)
        // starts with ascending order on the first column.
        tableRowSorter.setSortsOnUpdates(true);
        tableRowSorter.toggleSortOrder(0);

        // initComponents reads audioFileTableModel and tableRowSorter, so both must be assigned
        // above this call.
        initComponents();

        setDNDOnFilesTable();

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // The message timer is one-shot (setRepeats(false)) and clears the status text
        // messageTimeout milliseconds after the last restart; only task "message" events restart
        // it, so messages set directly through setStatusBarMessage stay until replaced.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Loads StatusBar.busyIcons[0] through [14], one key per slot of the 15-element busyIcons
        // array.
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Advances the animation frame with wrap-around, for example index 14 becomes (14
                // + 1) % 15 = 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Maps task lifecycle events to the status bar. On "started" the animation restarts only
        // if it is not already running, so a second concurrent task does not reset it; the
        // progress bar stays indeterminate until a "progress" event supplies a value.
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    // On "done" the animation stops, the idle icon returns and the progress bar is
                    // hidden and reset to 0 for the next task.
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // The framework delivers task progress as an Integer percentage; the bar
                    // switches from indeterminate to determinate on the first value.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });
        
        // Filling the output-directory combo first gives it a selection before validateUI checks
        // hasOutputDirectorySelected.
        this.loadProfileSettings();
        // Selecting the default profile in the combo can fire comboProfileItemStateChanged, which
        // also sets currentLameProfile, stores the settings and fills the settings label; with no
        // default profile the label keeps its resource text.
        this.currentLameProfile = getReEncodeApp().getDefaultProfile();
        if (this.currentLameProfile != null) {
            this.comboProfile.setSelectedItem(this.currentLameProfile);
        }
        // Sets the start action's enabled state and the initial status message from the state
        // loaded above.
        this.validateUI();
    }
    
    /**
     * Re-reads the settings-dependent parts of the UI; called at startup and again after the
     * options dialog closes, since that dialog can change these values.
     */
    private void loadProfileSettings() {
    	SettingsType settings = getReEncodeApp().getSettings();

        loadOutputDirectories();
        
        UIConfigurationType cfgUI = settings.getUiConfiguration();
        this.getFrame().setAlwaysOnTop(cfgUI.isAlwaysOnTop());
    }

    private void loadOutputDirectories() {
        // The combo model is built from an array snapshot of the settings list, so every change to
        // that list must be followed by this call. A DefaultComboBoxModel built from a non-empty
        // array selects its first element, which keeps the visible selection equal to
        // getOutputDirectory().get(0), the directory encodeFiles uses.
        comboOutputDirectories.setModel(new DefaultComboBoxModel(
                getReEncodeApp().getSettings().getOutputDirectory().toArray()));
    }

    /**
     * Returns true when the name ends with the ending of any AudioFileType other than UNKNOWN,
     * compared case-insensitively on both sides; it checks the name only, not the file contents.
     */
    private boolean isSupportedFile(String fileName){
        boolean rval = false;

        for(AudioFileType audioFileType : AudioFileType.values()){
            if (audioFileType!=AudioFileType.UNKNOWN &&
                    fileName.toLowerCase().endsWith(audioFileType.getEnding().toLowerCase())){
                rval = true;
                break;
            }
        }
        return rval;
    }


    /**
     * The dialog is created once and reused. Because it is modal, show blocks until it closes, and
     * only then are settings reloaded and the UI revalidated, picking up a changed LAME path or
     * always-on-top flag.
     */
    @Action
    public void showOptions() {
        if (optionsDialog == null) {
            JFrame mainFrame = ReEncoderApp.getApplication().getMainFrame();
            optionsDialog = new OptionsDialog(mainFrame);
            optionsDialog.setModal(true);
            optionsDialog.setLocationRelativeTo(mainFrame);
        }
        ReEncoderApp.getApplication().show(optionsDialog);
        loadProfileSettings();
        validateUI();
    }
    
    /**
     * Returns null when the chooser is cancelled, which the framework treats as no task to run.
     * APPLICATION blocking scope blocks input to the whole application while the task runs. The
     * chosen directory is saved as the latest input directory before the task starts.
     */
    @Action(block = Task.BlockingScope.APPLICATION)
    public Task<List<AudioFile>, Void> addDirectory() {
        Task<List<AudioFile>, Void> rval = null;

        String latestInputDir = getReEncodeApp().getSettings().getLatestInputDirectory();
        File startDir = null;
        if (latestInputDir != null) {
            startDir = new File(latestInputDir);
        }

        // A null start directory, when no latest input directory is stored, makes the chooser open
        // in its default location.
        JFileChooser jfc = new JFileChooser(startDir);
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jfc.setAcceptAllFileFilterUsed(false);
        if (jfc.showOpenDialog(getRootPane()) == JFileChooser.APPROVE_OPTION) {
            File selectedDir = jfc.getSelectedFile();
            getReEncodeApp().getSettings().setLatestInputDirectory(selectedDir.getAbsolutePath());
            this.storeSettings();
            rval = new AddDirectoryTask(new UIMonitor(), selectedDir);
        }
        return rval;
    }

    /**
     * Action task for encoding all specified files
     * @return the encoding task or null if the user cancelled
     */
    @Action(block = Task.BlockingScope.APPLICATION,
    enabledProperty = "startButtonEnabled")
    public Task<Void, Void> encodeFiles() {

        // These values reach the task unless the profile's mode is PROMPT and the user picks
        // something else in the conflict dialog.
        LameBitrateConflict bitrateConflict = LameBitrateConflict.CONVERT;
        LameNameConflict nameConflict = LameNameConflict.ALWAYS;

        // Conflict modes and the target bitrate are read from the application's default profile,
        // the one comboProfileItemStateChanged stores by UID.
        LameProfileType lp = ReEncoderApp.getApplication().getDefaultProfile();

        // Prompting happens only if some queued file's bitrate is at or below the target. For
        // example, with a 128 kbps target, a file reporting "~192" gives 192 and no conflict,
        // while a file reporting "128" gives 128 >= 128 and opens the dialog.
        if (lp.bitrateConflict == LameBitrateConflict.PROMPT){
            // do we need to prompt for bitrate conflicts?
            boolean prompt = false;
            int targetBitrate = this.getSelectedProfileBitrate();
            for (AudioFile audioFile : ReEncoderApp.getApplication().getAudioFileList()){                
                if (audioFile.getBitrate() == null){                    
                    // files without a known bitrate are skipped
                    continue;
                }
                // The "~" marker is stripped before parsing, so "~192" compares as 192.
                int actualFileBitrate = Integer.parseInt(audioFile.getBitrate().replaceAll("~", ""));
                if (targetBitrate >= actualFileBitrate){
                    prompt = true;
                    break;
                }
            }
            if (prompt){
                // prompt user what to do with them
                JFrame mainFrame = ReEncoderApp.getApplication().getMainFrame();
                BitrateConflictDialog bitrateConflictDialog = new BitrateConflictDialog(mainFrame, true);
                bitrateConflictDialog.setLocationRelativeTo(mainFrame);
                ReEncoderApp.getApplication().show(bitrateConflictDialog);
                // The dialog is modal, so GetResult is read only after the user has closed it;
                // CANCEL returns null and no task is started.
                if (bitrateConflictDialog.GetResult() == BitrateConflictDialog.Result.CANCEL){
                    // cancel encoding
                    return null;
                } else {
                    // convert conflict-flag to enum
                    switch(bitrateConflictDialog.GetResult()){
                        case CONVERT:
                            bitrateConflict = LameBitrateConflict.CONVERT;
                            break;
                        case COPY:
                            bitrateConflict = LameBitrateConflict.COPY;
                            break;
                        case IGNORE:
                            bitrateConflict = LameBitrateConflict.IGNORE;
                            break;
                    }
                }
            }
        }

        // Name conflicts are checked against the first output directory, the same one passed to
        // EncodeFilesTask, and the loop stops at the first file whose destination already exists.
        // After both checks the method returns an EncodeFilesTask built from currentLameProfile,
        // that first directory, a new UIMonitor and the two conflict modes.
        if (lp.nameConflict == LameNameConflict.PROMPT){
            // do we need to prompt for name conflicts?
            boolean prompt = false;
            for (AudioFile audioFile : ReEncoderApp.getApplication().getAudioFileList()){
                if (audioFile.DoesDestinationFileExist(getReEncodeApp().getSettings().getOutputDirectory().get(0))){
                    prompt = true;
                    break;
                }
            }
            if (prompt){
                // prompt user what to do with them
                JFrame mainFrame = ReEncoderApp.getApplication().getMainFrame();
                NameConflictDialog nameConflictDialog = new NameConflictDialog(mainFrame, true);
                nameConflictDialog.setLocationRelativeTo(mainFrame);
                ReEncoderApp.getApplication().show(nameConflictDialog);
                if (nameConflictDialog.GetResult() == NameConflictDialog.Result.CANCEL){
                    // cancel encoding
                    return null;
                } else {
                    // convert conflict-flag to enum
                    switch(nameConflictDialog.GetResult()){
                        case ALWAYS:
                            nameConflict = LameNameConflict.ALWAYS;
                            break;
                        case NEVER:
                            nameConflict = LameNameConflict.NEVER;
                            break;
                        case BIGGER:
                            nameConflict = LameNameConflict.BIGGER;
                            break;
                        case LOWER:
                            nameConflict = LameNameConflict.LOWER;
                            break;
                    }
                }
            }
        }

        // create task and return
        return new EncodeFilesTask(currentLameProfile,
                getReEncodeApp().getSettings().getOutputDirectory().get(0),
                new UIMonitor(),
                bitrateConflict,
                nameConflict);
    }

    /**
     * Keeps a most-recently-used list of at most five output directories. For example, with [A, B,
     * C, D, E] stored and F chosen, E is dropped and F is inserted first, giving [F, A, B, C, D];
     * reloading the combo then selects F.
     */
    @Action
    public void selectOutputDirectory() {

        // display "select output directory" dialog
        JFileChooser jfc = new JFileChooser();
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jfc.setAcceptAllFileFilterUsed(false);
        if (jfc.showOpenDialog(getRootPane()) == JFileChooser.APPROVE_OPTION) {
            File selectedDir = jfc.getSelectedFile();

            // new directories go on top of the list, existing ones get selected
            List<String> outputDirs = getReEncodeApp().getSettings().getOutputDirectory();
            String selectedDirPath = selectedDir.getAbsolutePath();
            if (!outputDirs.contains(selectedDirPath)) {
                if (outputDirs.size() == 5) {
                    outputDirs.remove(4);
                }
                outputDirs.add(0,selectedDirPath);
                this.loadOutputDirectories();
            } else {
                comboOutputDirectories.setSelectedIndex(
                        outputDirs.indexOf(selectedDirPath));
            }
            this.storeSettings();
        }

        // Runs even when the chooser was cancelled; this is harmless because it only recomputes
        // state.
        this.validateUI();
    }

    @Action
    public void removeSelectedAudioFiles() {

        // getSelectedRows returns view indices, which differ from model indices once the sorter
        // has reordered rows, so they are converted before the model removes anything.
        int[] selectedRowIndices = convertViewToModelRows(tableFiles.getSelectedRows());
        audioFileTableModel.removeRows(selectedRowIndices);

        validateUI();
    }

    /**
     * Converts the values of the specified rows from the row-order in the
     * <code>viewRows</code> to the row-order in the model.
     * @param viewRows the rows from the view to be converted to the model
     * @return the converted values in the model-row
     */
    private int[] convertViewToModelRows(int[] viewRows) {

        // Each view index is mapped through the table's row sorter; for example, view row 0 may be
        // model row 3 when sorted by name.
        int[] modelRows = new int[viewRows.length];
        for (int x=0;x<viewRows.length;x++){
            modelRows[x] = tableFiles.convertRowIndexToModel(viewRows[x]);
        }
        return modelRows;
    }

    /**
     * Opens a dialog, that lets the user add new (one or more) files to
     * the model.
     * @return the task for adding this files the the model
     */
    @Action
    public Task<List<AudioFile>, Void> addFiles() {
        // Works like addDirectory but allows multiple selection and uses the framework's default
        // blocking scope; it returns null on cancel.
        Task<List<AudioFile>, Void> rval = null;
        String latestInputDir =
                getReEncodeApp().getSettings().getLatestInputDirectory();
        File startDir = null;

        if (latestInputDir != null) {
            startDir = new File(latestInputDir);
        }

        JFileChooser jfc = new JFileChooser(startDir);
        jfc.setMultiSelectionEnabled(true);
        jfc.setAcceptAllFileFilterUsed(false);
        // Directories are accepted so the user can navigate into them; plain files must pass
        // isSupportedFile.
        jfc.setFileFilter( new FileFilter(){
            @Override
            public boolean accept(File f) {
                boolean rval = false;
                if (f.isDirectory()){
                    rval = true;
                } else if (f.isFile() && isSupportedFile(f.getName())){
                    rval = true;
                }
                return rval;
            }

            @Override
            public String getDescription() {
                return "Supported Audio Files";
            }
            
        });
        if (jfc.showOpenDialog(getRootPane()) == JFileChooser.APPROVE_OPTION) {
            // The parent of getSelectedFile becomes the next starting directory, so the chooser
            // reopens where the files were picked.
            File selectedDir = jfc.getSelectedFile().getParentFile();
            getReEncodeApp().getSettings().setLatestInputDirectory(selectedDir.getAbsolutePath());
            this.storeSettings();
            File[] selectedFiles = jfc.getSelectedFiles();
            rval = new AddFilesTask(new UIMonitor(), selectedFiles);
        }

        return rval;
    }

    /**
     * Removes all elements from the list.
     */
    @Action
    public void clearList() {
        // Disables the start action directly instead of calling validateUI, so the current status
        // message is left unchanged.
        audioFileTableModel.removeAll();
        this.setStartButtonEnabled(false);
    }

    /**
     * The combo's selection is remembered before the wizard runs, because the combo model is
     * replaced afterwards with one that reflects added, edited or deleted profiles.
     */
    @Action
    public void showProfileManager(){

        Object selectedProfile = this.comboProfile.getSelectedItem();

        ProfileManagerBranchController controller= new ProfileManagerBranchController();
        Wizard wizard = controller.createWizard();
        // A non-null wizard result is treated as the profile to select; otherwise the earlier
        // selection is restored if the settings still contain it.
        Object createdProfile = WizardDisplayer.showWizard(wizard);
        this.comboProfile.setModel(new LameProfileComboBoxModel());

        // reset selection of profile
        if (createdProfile != null) {
            this.comboProfile.setSelectedItem(createdProfile);
        } else {
            // This membership test uses the profile list's equals semantics; if the old profile
            // was deleted, the profile is cleared and the settings label is blanked.
            if (getReEncodeApp().getSettings().getLameConfiguration()
                    .getLameProfile().contains(selectedProfile)) {
                this.comboProfile.setSelectedItem(selectedProfile);
            } else {
                // no current profile selected
                currentLameProfile = null;
                this.displayEncoderSettings();
            }
        }

        // Settings are stored and the UI revalidated in every branch, including a cancelled
        // wizard.
        this.storeSettings();
        this.validateUI();
    }

    /**
     * A storage failure is logged and shown in an error dialog but not rethrown, so callers
     * continue with the in-memory settings they already changed.
     */
    private void storeSettings() {
        try {
            getReEncodeApp().storeSettings();
        } catch (ReEncodeException ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            JOptionPane.showMessageDialog(getRootPane(), ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns true if any queued file's bitrate is more than the tolerance below the target. The
     * tolerance is 10 for values marked "~", otherwise 0. With a 192 target: "~180" gives 192 - 10
     * = 182 > 180, which is true; "~185" gives 182 > 185, which is false; "190" gives 192 > 190,
     * which is true.
     */
    private boolean isTargetBitrateHigherThanCurrent(){

        boolean rval = false;
        // bitrate targeted by the selected profile
        int targetBitrate = this.getSelectedProfileBitrate();

        // check if the files to encode have a lower bitrate than the
        // choosen one
        for (AudioFile audioFile : ReEncoderApp.getApplication().getAudioFileList()){
            // Files without a reported bitrate cannot be compared and are skipped.
            if (audioFile.getBitrate() == null){
                continue;
            }
            try {

                int bitrate = Integer.parseInt(audioFile.getBitrate().replaceAll("~", ""));
                int allowedDeviation = 0;
                if (audioFile.getBitrate().contains("~")){
                    allowedDeviation+=10;
                }
                // are we over the allowed deviation?
                if (targetBitrate-allowedDeviation > bitrate){
                    rval = true;
                    break;
                }
            } catch (NumberFormatException ex){
                // tolerate
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }

        return rval;
    }

    /**
     * BITRATE profiles use their configured bitrate, and QUALITY profiles use EncodingUtil's
     * approximation for their quality level. Any other target leaves 0, which makes every
     * comparison in the callers against a positive file bitrate come out false.
     */
    private int getSelectedProfileBitrate(){
        int rval = 0;
        LameProfileType selectedProfile = ReEncoderApp.getApplication().getDefaultProfile();
        switch (selectedProfile.getTarget()){
            case BITRATE:
                rval = selectedProfile.getBitrate().getBitrate();
                break;
            case QUALITY:
                rval = EncodingUtil.getApproximateBitrate4Quality(selectedProfile.getQuality().getQuality());
                break;
        }
        return rval;
    }

    /**
     * Only sets a warning when the check is true and never clears anything, so an existing message
     * stays otherwise; UIMonitor lets tasks trigger this after adding files.
     */
    private void validateBitrate(){
        if (this.isTargetBitrateHigherThanCurrent()){
            this.setStatusBarMessage("You're trying to re-encode a file to a higher bitrate. This doesn't produce a better quality!");
        }
    }

    /**
     * Builds the summary text, for example "Settings: CBR@128kbps" for a constant-bitrate target,
     * "Settings: ABR@160kbps" otherwise, and for a quality target "Settings: VBR@V" followed by
     * the quality, the approximate kbps in "(~...kbps)" and the VBR mode name. A null profile
     * yields an empty label.
     */
    private void displayEncoderSettings(){

        StringBuilder text = new StringBuilder();

        if (currentLameProfile != null){
            text.append("Settings: ");
            if (currentLameProfile.getTarget() == LameTargetType.BITRATE){
                LameBitrateType lb = currentLameProfile.getBitrate();
                if (lb.isRestrictToConstantBitrate()){
                    text.append("CBR");
                } else {
                    text.append("ABR");
                }
                text.append("@");
                text.append(lb.getBitrate());
                text.append("kbps");
            } else if (currentLameProfile.getTarget() == LameTargetType.QUALITY){
                LameQualityType lq = currentLameProfile.getQuality();
                text.append("VBR");
                text.append("@");
                text.append("V");
                text.append(lq.getQuality());
                text.append(" (~");
                text.append(EncodingUtil.getApproximateBitrate4Quality(lq.getQuality()));
                text.append("kbps) ");
                text.append(upperCaseFirst(lq.getVbrMode().toString()));
            }
        }

        labelSettings.setText(text.toString());
        labelSettings.repaint();
    }

    /**
     * Copies the first character unchanged and lower-cases the rest, so "NEW" becomes "New"; an
     * input that starts in lower case keeps its lower-case first letter.
     */
    public String upperCaseFirst(String value) {

        StringBuffer sb = new StringBuffer();
        sb.append(value.substring(0,1));
        sb.append(value.substring(1,value.length()).toLowerCase());

        return sb.toString();
    }

    /**
     * Handles the change on a different profile. 
     * <br>
     * The selected profile will be stored in the settings as the default profile.
     * @param evt the event object provided by java
     */
    private void comboProfileItemStateChanged(ItemEvent evt) {

        if (evt.getStateChange() == ItemEvent.DESELECTED){
            return;
        }
        this.currentLameProfile = (LameProfileType)evt.getItem();
        // Persists the choice as the default profile UID, so the profile read later through
        // getDefaultProfile follows the combo.
        if(this.currentLameProfile != null){
            // store selected profile
            getReEncodeApp().getSettings().getLameConfiguration()
                    .setDefaultProfileUID(this.currentLameProfile.getProfileUID());
            this.storeSettings();
        }
        // The order sets which message is visible: validateUI's message is replaced by "Loaded
        // profile", which in turn is replaced by the bitrate warning when that check is true.
        this.validateUI();
        this.displayEncoderSettings();
        this.setStatusBarMessage("Loaded profile \"" + this.currentLameProfile.getProfileName() + "\"");
        this.validateBitrate();
    }

    /**
     * The Delete key does the same as the popup menu's remove item.
     */
    private void tableFilesKeyPressed(KeyEvent evt) {

        if (KeyEvent.VK_DELETE == evt.getKeyCode()){
            this.removeSelectedAudioFiles();
        }
    }

    /**
     * Keeps the chosen directory at index 0 of the settings list, the index encodeFiles reads. For
     * example, choosing C in [A, B, C] stores [C, A, B]; reloading then selects C, and any event
     * this triggers finds C already at index 0 and does nothing.
     */
    private void comboOutputDirectoriesItemStateChanged(ItemEvent evt) {

        if (evt.getStateChange() == ItemEvent.DESELECTED){
            return;
        }

        List<String> outputDirs = getReEncodeApp().getSettings().getOutputDirectory();
        if (outputDirs.indexOf(evt.getItem()) != 0 ){

            // put selected on top and store
            outputDirs.remove(evt.getItem());
            outputDirs.add(0, (String)evt.getItem());
            this.storeSettings();

            // reload
            this.loadOutputDirectories();
        }
    }

    /**
     * Allows drag and drop of files and directories (that's why there's some logic in here)
     */
    private class AudioFileDropTargetListener implements DropTargetListener {

        /**
         * The drag callbacks do nothing, so the DropTarget's default acceptance of copy and move
         * applies while dragging.
         */
        public void dragEnter(DropTargetDragEvent e) {
        }

        public void dragOver(DropTargetDragEvent e) {
        }

        public void dropActionChanged(DropTargetDragEvent e) {
        }

        public void dragExit(DropTargetEvent e) {
        }

        public void drop(DropTargetDropEvent e) {

            boolean dropOk = false;
            if ((e.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0) {
                e.acceptDrop(e.getDropAction());
                Transferable t = e.getTransferable();
                try {
                    @SuppressWarnings("unchecked")
                    List<File> fileList = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);

                    List<File> addFileList = new ArrayList<File>();
                    for (File file : fileList) {
                        // Unreadable entries, files or directories, are skipped without a message.
                        if (!file.canRead()) {
                            continue;
                        }
                        if (file.isDirectory()) {
                            new AddDirectoryTask(
                                    new UIMonitor(), file).execute();
                        } else {
                            if (isSupportedFile(file.getName())) {
                                addFileList.add(file);
                            }
                        }
                    }
                    if (!addFileList.isEmpty()) {
                        new AddFilesTask(new UIMonitor(), addFileList.toArray(new File[addFileList.size()])).execute();
                    }
                    dropOk = true;
                } catch (UnsupportedFlavorException flavorException) {
                    LOGGER.log(Level.SEVERE, null, flavorException);
                } catch (IOException ioException) {
                    LOGGER.log(Level.SEVERE, null, ioException);
                } finally {
                    e.dropComplete(dropOk);
                }
            }
        }
    }

    /**
     * Implementation of the UIMonitor-interface. This is needed to decouple
     * the UI from the various Background-Tasks.
     */
    private class UIMonitor implements IUIMonitor {

        /**
         * Removes finished files from the table model, which leaves only unprocessed files queued.
         */
        public void setCompletedAudioFiles(List<AudioFile> completedAudioFiles) {
            audioFileTableModel.removeAudioFiles(completedAudioFiles);
        }

        public void setStatusMessage(String message) {
            setStatusBarMessage(message);
        }

        /**
         * Forces a full table refresh after a task has changed rows through the shared list rather
         * than through model methods.
         */
        public void updateTable() {
            audioFileTableModel.fireTableDataChanged();
        }

        public void validateUI() {
            ReEncoderGUIView.this.validateUI();
        }

        public void setStatusInfoMessage(String msg) {
            setStatusBarMessage(msg, StatusBarMessageType.INFO);
        }

        public void setStatusErrorMessage(String msg) {
            setStatusBarMessage(msg, StatusBarMessageType.ERROR);
        }

        public void validateBitrate(){
            ReEncoderGUIView.this.validateBitrate();
        }
    }

    /**
     * Read by the framework through the enabledProperty name given on encodeFiles.
     */
    public boolean isStartButtonEnabled() {
        return this.startButtonEnabled;
    }

    /**
     * Fires a property change so the encodeFiles action, and with it buttonStart, follows the new
     * value; an unchanged value produces no event.
     */
    public void setStartButtonEnabled(boolean enabled) {
        boolean old = this.startButtonEnabled;
        this.startButtonEnabled = enabled;
        this.firePropertyChange("startButtonEnabled", old, this.startButtonEnabled);
    }

    /**
     * This method validates the current state of the UI. Enabling and disabling
     * actions and sets error-messages in the status-bar.
     */
    private void validateUI(){

        boolean hasOutputDirectorySelected = (comboOutputDirectories.getSelectedItem()!=null);
        boolean hasFilesInList = (getReEncodeApp().getAudioFileList().size()!=0);
        String lamePath = getReEncodeApp().getSettings().getLameConfiguration().getExecutablePath();
        boolean lameAvailable = lamePath!=null && new File(lamePath).exists();
        boolean profileSelected = currentLameProfile!=null;

        // tell the user why the encode button is disabled
        if (!lameAvailable){
            this.setStatusBarMessage("You must supply the path to the lame executable (File -> Options)!", StatusBarMessageType.ERROR);
        } else if (!hasOutputDirectorySelected){
            this.setStatusBarMessage("Please select a output directory.", StatusBarMessageType.ERROR);
        } else if (!profileSelected){
            this.setStatusBarMessage("No profile selected.", StatusBarMessageType.ERROR);
        } else {
            // A null message clears both the text and the icon.
            this.setStatusBarMessage(null);
        }

        this.setStartButtonEnabled(hasOutputDirectorySelected && hasFilesInList && lameAvailable && profileSelected);
        
    }

    /**
     * The icon follows the message type; a null message clears the text and the icon whatever the
     * type. This method does not restart messageTimer, so the text stays until another message
     * replaces it.
     */
    private void setStatusBarMessage(String message, StatusBarMessageType messageType){

        this.statusMessageLabel.setText((message==null)?"":message);
        if (message!=null && messageType == StatusBarMessageType.ERROR){
            ResourceMap resourceMap = getResourceMap();
            statusMessageLabel.setIcon(resourceMap.getIcon("statusBarTextLabel.error.icon"));
        } else if (message!=null && messageType == StatusBarMessageType.INFO){
            ResourceMap resourceMap = getResourceMap();
            statusMessageLabel.setIcon(resourceMap.getIcon("statusBarTextLabel.info.icon"));
        } else {
            statusMessageLabel.setIcon(null);
        }
    }

    /**
     * Messages without an explicit type are shown as INFO.
     */
    private void setStatusBarMessage(String message){
        this.setStatusBarMessage(message, StatusBarMessageType.INFO);
    }

    private enum StatusBarMessageType{
        INFO,
        ERROR;
    }

    /**
     * The cast holds as long as this view is created by a ReEncoderApp instance.
     */
    public ReEncoderApp getReEncodeApp(){
        return (ReEncoderApp)this.getApplication();
    }

    /**
     * Installs an active DropTarget that accepts copy and move, with AudioFileDropTargetListener
     * doing the work, so files dropped on the table are queued.
     */
    private void setDNDOnFilesTable() {

        tableFiles.setDropMode(DropMode.ON_OR_INSERT);
        DropTarget dropTarget = new DropTarget(
                tableFiles,
                DnDConstants.ACTION_COPY_OR_MOVE,
                new AudioFileDropTargetListener(), true, null);
        tableFiles.setDropTarget(dropTarget);
    }

    /**
     * Created once and reused on later calls.
     */
    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = ReEncoderApp.getApplication().getMainFrame();
            aboutBox = new AboutBoxDialog(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        ReEncoderApp.getApplication().show(aboutBox);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new JPanel();
        buttonAddFiles = new JButton();
        buttonAddDirectory = new JButton();
        buttonStart = new JButton();
        buttonSelectOutputDirectory = new JButton();
        labelOutputDirectory = new JLabel();
        scrollPanelTableFiles = new JScrollPane();
        tableFiles = new JTable();
        labelSettings = new JLabel();
        comboProfile = new JComboBox<LameProfileType>();
        labelProfile = new JLabel();
        buttonProfileManager = new JButton();
        comboOutputDirectories = new JComboBox<String>();
        clearButton = new JButton();
        menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu();
        optionsMenuItem = new JMenuItem();
        JMenuItem exitMenuItem = new JMenuItem();
        JMenu helpMenu = new JMenu();
        JMenuItem aboutMenuItem = new JMenuItem();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        statusAnimationLabel = new JLabel();
        progressBar = new JProgressBar();
        popupMenuTableFiles = new JPopupMenu();
        menuItemRemove = new JMenuItem();

        mainPanel.setName("mainPanel"); // NOI18N

        // Actions are looked up by method name, so renaming an @Action method, or one of these
        // strings, leaves the component without its action.
        ActionMap actionMap = Application.getInstance(ReEncoderApp.class).getContext().getActionMap(ReEncoderGUIView.class, this);
        buttonAddFiles.setAction(actionMap.get("addFiles")); // NOI18N
        ResourceMap resourceMap = Application.getInstance(ReEncoderApp.class).getContext().getResourceMap(ReEncoderGUIView.class);
        buttonAddFiles.setIcon(resourceMap.getIcon("buttonAddFiles.icon")); // NOI18N
        buttonAddFiles.setText(resourceMap.getString("buttonAddFiles.text")); // NOI18N
        buttonAddFiles.setName("buttonAddFiles"); // NOI18N

        buttonAddDirectory.setAction(actionMap.get("addDirectory")); // NOI18N
        buttonAddDirectory.setIcon(resourceMap.getIcon("buttonAddDirectory.icon")); // NOI18N
        buttonAddDirectory.setText(resourceMap.getString("buttonAddDirectory.text")); // NOI18N
        buttonAddDirectory.setName("buttonAddDirectory"); // NOI18N

        // buttonStart takes its enabled state from the encodeFiles action, which follows
        // startButtonEnabled.
        buttonStart.setAction(actionMap.get("encodeFiles")); // NOI18N
        buttonStart.setText(resourceMap.getString("buttonStart.text")); // NOI18N
        buttonStart.setName("buttonStart"); // NOI18N

        buttonSelectOutputDirectory.setAction(actionMap.get("selectOutputDirectory")); // NOI18N
        buttonSelectOutputDirectory.setText(resourceMap.getString("buttonSelectOutputDirectory.text")); // NOI18N
        buttonSelectOutputDirectory.setName("buttonSelectOutputDirectory"); // NOI18N

        labelOutputDirectory.setText(resourceMap.getString("labelOutputDirectory.text")); // NOI18N
        labelOutputDirectory.setName("labelOutputDirectory"); // NOI18N

        scrollPanelTableFiles.setName("scrollPanelTableFiles"); // NOI18N
        scrollPanelTableFiles.setRequestFocusEnabled(false);

        // The model and sorter used here are the fields the constructor assigns before calling
        // this method.
        tableFiles.setModel(audioFileTableModel);
        tableFiles.setRowSorter(tableRowSorter);
        tableFiles.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        tableFiles.setComponentPopupMenu(popupMenuTableFiles);
        tableFiles.setFillsViewportHeight(true);
        tableFiles.setName("tableFiles"); // NOI18N
        tableFiles.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tableFilesKeyPressed(evt);
            }
        });
        scrollPanelTableFiles.setViewportView(tableFiles);

        labelSettings.setHorizontalAlignment(SwingConstants.LEFT);
        labelSettings.setText(resourceMap.getString("labelSettings.text")); // NOI18N
        labelSettings.setHorizontalTextPosition(SwingConstants.LEFT);
        labelSettings.setName("labelSettings"); // NOI18N

        // The combo lists profiles through LameProfileComboBoxModel; showProfileManager swaps in a
        // fresh instance after editing.
        comboProfile.setModel(new LameProfileComboBoxModel());
        comboProfile.setName("comboProfile"); // NOI18N
        comboProfile.setRenderer(new LameProfileListCellRenderer());
        comboProfile.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                comboProfileItemStateChanged(evt);
            }
        });

        labelProfile.setText(resourceMap.getString("labelProfile.text")); // NOI18N
        labelProfile.setName("labelProfile"); // NOI18N

        buttonProfileManager.setAction(actionMap.get("showProfileManager")); // NOI18N
        buttonProfileManager.setIcon(resourceMap.getIcon("buttonProfileManager.icon")); // NOI18N
        buttonProfileManager.setText(resourceMap.getString("buttonProfileManager.text")); // NOI18N
        buttonProfileManager.setName("buttonProfileManager"); // NOI18N

        comboOutputDirectories.setName("comboOutputDirectories"); // NOI18N
        comboOutputDirectories.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                comboOutputDirectoriesItemStateChanged(evt);
            }
        });

        clearButton.setAction(actionMap.get("clearList")); // NOI18N
        clearButton.setIcon(resourceMap.getIcon("clearButton.icon")); // NOI18N
        clearButton.setText(resourceMap.getString("clearButton.text")); // NOI18N
        clearButton.setMaximumSize(new Dimension(95, 25));
        clearButton.setMinimumSize(new Dimension(95, 25));
        clearButton.setName("clearButton"); // NOI18N

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPanelTableFiles, GroupLayout.PREFERRED_SIZE, 615, Short.MAX_VALUE)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addComponent(buttonAddDirectory)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonAddFiles, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(clearButton, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(labelSettings, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(buttonStart))
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addComponent(labelOutputDirectory)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboOutputDirectories, 0, 476, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonSelectOutputDirectory))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addComponent(labelProfile)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboProfile, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonProfileManager)))
                .addContainerGap())
        );

        // Forces these three buttons to share one width.
        mainPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {buttonAddDirectory, buttonAddFiles, buttonStart});

        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(comboProfile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelProfile)
                    .addComponent(buttonProfileManager))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPanelTableFiles, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buttonSelectOutputDirectory)
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(labelOutputDirectory)
                        .addComponent(comboOutputDirectories, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(buttonAddDirectory)
                        .addComponent(buttonAddFiles)
                        .addComponent(clearButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addComponent(buttonStart)
                    .addComponent(labelSettings, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        menuBar.setName("menuBar"); // NOI18N

        // The File menu is also given the showOptions action; its text is then overwritten from
        // resources.
        fileMenu.setAction(actionMap.get("showOptions")); // NOI18N
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        optionsMenuItem.setAction(actionMap.get("showOptions")); // NOI18N
        optionsMenuItem.setIcon(resourceMap.getIcon("optionsMenuItem.icon")); // NOI18N
        optionsMenuItem.setText(resourceMap.getString("optionsMenuItem.text")); // NOI18N
        optionsMenuItem.setName("optionsMenuItem"); // NOI18N
        fileMenu.add(optionsMenuItem);

        // "quit" resolves to the framework's built-in quit action.
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(statusMessageLabel)))
                .addGap(213, 213, 213)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusAnimationLabel)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusMessageLabel)
                    .addComponent(statusAnimationLabel)
                    .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11))
        );

        popupMenuTableFiles.setName("popupMenuTableFiles"); // NOI18N

        menuItemRemove.setAction(actionMap.get("removeSelectedAudioFiles")); // NOI18N
        menuItemRemove.setText(resourceMap.getString("menuItemRemove.text")); // NOI18N
        menuItemRemove.setName("menuItemRemove"); // NOI18N
        popupMenuTableFiles.add(menuItemRemove);

        // Registers the main panel, menu bar and status panel with the FrameView, which places
        // them in the frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonAddDirectory;
    private JButton buttonAddFiles;
    private JButton buttonProfileManager;
    private JButton buttonSelectOutputDirectory;
    private JButton buttonStart;
    private JButton clearButton;
    /**
     * Holds output directory paths in the same order as the settings list, with index 0 selected.
     */
    private JComboBox comboOutputDirectories;
    /**
     * Holds LameProfileType items; its selection events drive comboProfileItemStateChanged.
     */
    private JComboBox comboProfile;
    private JLabel labelOutputDirectory;
    private JLabel labelProfile;
    private JLabel labelSettings;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JMenuItem menuItemRemove;
    private JMenuItem optionsMenuItem;
    private JPopupMenu popupMenuTableFiles;
    private JProgressBar progressBar;
    private JScrollPane scrollPanelTableFiles;
    private JLabel statusAnimationLabel;
    private JLabel statusMessageLabel;
    private JPanel statusPanel;
    private JTable tableFiles;
    // End of variables declaration//GEN-END:variables
    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Fifteen animation frames, indexed by busyIconIndex and advanced by busyIconTimer.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    /**
     * Created on first use by showAboutBox and then reused.
     */
    private JDialog aboutBox;
    /**
     * Created on first use by showOptions and then reused.
     */
    private JDialog optionsDialog;

    /**
     * Shared by the table, the row sorter, UIMonitor and the remove and clear actions; all row
     * changes go through it.
     */
    private final AudioFileTableModel audioFileTableModel;

    /**
     * Maps between view and model rows; convertViewToModelRows depends on it being the table's row
     * sorter.
     */
    private final TableRowSorter<AudioFileTableModel> tableRowSorter;
}
