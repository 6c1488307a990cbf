/*
 * Stand-in for the Swing wizard library (org.netbeans.spi.wizard), which no registry here serves.
 * Written for reEncoder from its callers; only what reEncoder uses.
 */
package org.netbeans.spi.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * One run of a wizard: a modal dialog with the current page, its problem, and Back, Next, Finish
 * and Cancel.
 */
class WizardDialog {

    private final Wizard wizard;
    private final Map data = new HashMap();
    private final Map<Wizard, List<WizardPage>> pagesOfWizard = new HashMap<Wizard, List<WizardPage>>();
    private final List<WizardPage> pages = new ArrayList<WizardPage>();
    /** The wizard whose pages follow the base page, or the wizard itself when it has no branches. */
    private Wizard branch;
    private int index;
    private Object result;

    private final JDialog dialog;
    private final JLabel title = new JLabel();
    private final JPanel pagePanel = new JPanel(new BorderLayout());
    private final JLabel problem = new JLabel();
    private final JButton back = new JButton("< Back");
    private final JButton next = new JButton("Next >");
    private final JButton finish = new JButton("Finish");
    private final JButton cancel = new JButton("Cancel");

    WizardDialog(Wizard wizard) {
        this.wizard = wizard;
        if (wizard.controller == null) {
            branch = wizard;
            pages.addAll(pagesOf(wizard));
        } else {
            pages.add(adopt(wizard.controller.base));
        }

        Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        dialog = new JDialog(owner, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setName("wizard");
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });

        back.setName("back");
        next.setName("next");
        finish.setName("finish");
        cancel.setName("cancel");
        problem.setName("problem");
        back.addActionListener(e -> back());
        next.addActionListener(e -> next());
        finish.addActionListener(e -> finish());
        cancel.addActionListener(e -> cancel());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(back);
        buttons.add(next);
        buttons.add(finish);
        buttons.add(cancel);
        JPanel south = new JPanel(new BorderLayout());
        south.add(problem, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        south.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
        title.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        dialog.add(title, BorderLayout.NORTH);
        dialog.add(pagePanel, BorderLayout.CENTER);
        dialog.add(south, BorderLayout.SOUTH);
    }

    Object show() {
        showPage(0);
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
        return result;
    }

    /** The pages of the given wizard, made once per run. */
    private List<WizardPage> pagesOf(Wizard pageWizard) {
        List<WizardPage> made = pagesOfWizard.get(pageWizard);
        if (made == null) {
            made = new ArrayList<WizardPage>();
            for (Class pageClass : pageWizard.pageClasses) {
                try {
                    made.add(adopt((WizardPage) pageClass.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create the page " + pageClass.getName(), e);
                }
            }
            pagesOfWizard.put(pageWizard, made);
        }
        return made;
    }

    private WizardPage adopt(WizardPage page) {
        page.wizardData = data;
        listen(page, page);
        return page;
    }

    /** Each change of a text, list, button or combo of the page validates the page again. */
    private void listen(final WizardPage page, Container container) {
        for (final Component component : container.getComponents()) {
            if (component instanceof JTextComponent) {
                ((JTextComponent) component).getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        changed(page, component, e);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        changed(page, component, e);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        changed(page, component, e);
                    }
                });
            } else if (component instanceof JList) {
                ((JList) component).addListSelectionListener(e -> changed(page, component, e));
            } else if (component instanceof AbstractButton) {
                ((AbstractButton) component).addActionListener(e -> changed(page, component, e));
            } else if (component instanceof JComboBox) {
                ((JComboBox) component).addActionListener(e -> changed(page, component, e));
            } else if (component instanceof Container) {
                listen(page, (Container) component);
            }
        }
    }

    private void changed(WizardPage page, Component component, Object event) {
        if (page == current()) {
            showProblem(page.validateContents(component, event));
        }
    }

    private WizardPage current() {
        return pages.get(index);
    }

    private boolean isBasePage() {
        return wizard.controller != null && index == 0;
    }

    private void showPage(int newIndex) {
        index = newIndex;
        WizardPage page = current();
        pagePanel.removeAll();
        pagePanel.add(page, BorderLayout.CENTER);
        title.setText(description(page));
        page.renderingPage();
        showProblem(page.validateContents(null, null));
        dialog.pack();
        pagePanel.repaint();
    }

    /** The page class's static getDescription(), or its simple name. */
    private static String description(WizardPage page) {
        try {
            return String.valueOf(page.getClass().getMethod("getDescription").invoke(null));
        } catch (ReflectiveOperationException e) {
            return page.getClass().getSimpleName();
        }
    }

    /** A problem keeps Next and Finish disabled. Finish is offered on the last page only. */
    private void showProblem(String text) {
        boolean last = index == pages.size() - 1 && !isBasePage();
        problem.setText(text == null ? " " : text);
        back.setEnabled(index > 0);
        next.setEnabled(text == null && !last);
        finish.setEnabled(text == null && last);
    }

    private void next() {
        WizardPage page = current();
        if (page.allowNext(page.stepId, data, wizard) != WizardPanelNavResult.PROCEED) {
            return;
        }
        if (isBasePage()) {
            Wizard chosen = wizard.controller.getWizardForStep(page.stepId, data);
            if (chosen == null) {
                return;
            }
            branch = chosen;
            pages.subList(1, pages.size()).clear();
            pages.addAll(pagesOf(chosen));
        }
        showPage(index + 1);
    }

    private void back() {
        WizardPage page = current();
        if (page.allowBack(page.stepId, data, wizard) == WizardPanelNavResult.PROCEED) {
            showPage(index - 1);
        }
    }

    private void finish() {
        WizardPage page = current();
        if (page.allowFinish(page.stepId, data, wizard) != WizardPanelNavResult.PROCEED) {
            return;
        }
        try {
            Object finished = branch.producer.finish(data);
            // The deferred result runs right here on the event thread, before the dialog closes,
            // so the run returns whatever it passed to finished by then and null if it never
            // called it. The library itself runs a deferred result on a background thread.
            if (finished instanceof DeferredWizardResult) {
                ((DeferredWizardResult) finished).start(data, outcome -> result = outcome);
            } else {
                result = finished;
            }
            dialog.dispose();
        } catch (WizardException e) {
            showProblem(e.getMessage());
        }
    }

    private void cancel() {
        if (branch == null || branch.producer.cancel(data)) {
            result = null;
            dialog.dispose();
        }
    }
}
