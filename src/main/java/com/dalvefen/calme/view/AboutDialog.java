/*
 * Modal About box built lazily from three panels: a dark title strip with the logo, a central text
 * panel, and a bottom bar with a close button. Each panel getter creates its components on the
 * first call and returns the same instance afterwards, so initialize assembles everything once
 * through getJContentPane. Two labels act as links: clicking them hands a mail or web address to
 * the desktop's default handler where the platform supports it. Closing by the window's close box
 * or by the button disposes the dialog.
 */
package com.dalvefen.calme.view;

import com.dalvefen.calme.AppData;
import com.dalvefen.calme.i18n.UIBundle;
import com.dalvefen.calme.view.looks.ButtonLooks;
import com.dalvefen.java.swing.MButton;
import com.dalvefen.java.swing.MPanel;
import com.dalvefen.java.util.DebugMe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private MPanel mePanelTitle = null;
	private JLabel jLabelTitle = null;
	private MPanel mePanelCenter = null;
	private MPanel mePanelSouth = null;
	private JLabel jLabelVersion = null;
	private JLabel jLabelCopyright = null;
	private JLabel jLabelWebsite = null;
	private JLabel jLabelEmail = null;

	private JLabel jLabelAppName = null;
	private MButton meButtonClose = null;

	public AboutDialog(Frame owner) {
		// true makes the dialog modal, which blocks input to the owner frame while it is shown.
		super(owner, true);
		initialize();
	}

	private void initialize() {
		// The size is set directly instead of computed with pack, so the content has to fit in 396
		// by 364 pixels.
		this.setSize(396, 364);
		this.setTitle(UIBundle.getString("AboutDialog.aboutCalme"));
		// Disposing on close releases the window instead of only hiding it.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());
	}

	private JPanel getJContentPane() {
		// Lazy creation: the panels are added only on the first call, so later calls return the
		// already assembled pane.
		if(jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getMePanelTitle(), BorderLayout.NORTH);
			jContentPane.add(getMePanelCenter(), BorderLayout.CENTER);
			jContentPane.add(getMePanelSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private MPanel getMePanelTitle() {
		if(mePanelTitle == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			// Margins of 70 pixels left and right and 10 above and below frame the logo on the
			// dark background.
			gridBagConstraints.insets = new Insets(10, 70, 10, 70);
			gridBagConstraints.gridy = 0;
			jLabelTitle = new JLabel();
			// The logo image must be on the classpath at this path.
			jLabelTitle.setIcon(new ImageIcon(getClass().getResource("/resources/images/logos/apptitle.png")));
			mePanelTitle = new MPanel(new GridBagLayout());
			mePanelTitle.setBackground(new Color(0x30, 0x30, 0x30));
			mePanelTitle.add(jLabelTitle, gridBagConstraints);
		}
		return mePanelTitle;
	}

	private MPanel getMePanelCenter() {
		if(mePanelCenter == null) {
			GridBagConstraints appNameConstraints = new GridBagConstraints();
			appNameConstraints.gridx = 0;
			appNameConstraints.anchor = GridBagConstraints.WEST;
			appNameConstraints.insets = new Insets(10, 10, 0, 10);
			appNameConstraints.gridy = 0;
			jLabelAppName = new JLabel();
			jLabelAppName.setText("Calme");
			jLabelAppName.setForeground(Color.black);
			GridBagConstraints emailConstraints = new GridBagConstraints();
			emailConstraints.gridx = 0;
			emailConstraints.anchor = GridBagConstraints.WEST;
			emailConstraints.insets = new Insets(4, 10, 10, 10);
			emailConstraints.gridy = 4;
			jLabelEmail = new JLabel();
			jLabelEmail.setText("info@app-contact.example");
			jLabelEmail.setForeground(new Color(0x11, 0x73, 0x9f));
			jLabelEmail.setCursor(new Cursor(Cursor.HAND_CURSOR));
			jLabelEmail.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Clicks do nothing where the Desktop API is unsupported, and failures to open
					// the mail client are only printed.
					if (Desktop.isDesktopSupported()) {
						try {
							URI myURI = new URI("mailto:info@app-contact.example");
							if(myURI!=null) {
                                try {
                                    Desktop.getDesktop().mail(myURI);
                                } catch(IOException ioe) { ioe.printStackTrace(); }
							}
                        } catch(URISyntaxException use) {
                            // A malformed address is reported through the debug printer and the
                            // stack trace; the click then has no effect.
                            DebugMe.print("URISyntaxException");
                            use.printStackTrace();
                        }        
				    }
				}
			});
			GridBagConstraints websiteConstraints = new GridBagConstraints();
			websiteConstraints.gridx = 0;
			websiteConstraints.anchor = GridBagConstraints.WEST;
			websiteConstraints.insets = new Insets(20, 10, 0, 10);
			websiteConstraints.gridy = 3;
			jLabelWebsite = new JLabel();
			jLabelWebsite.setText("http://www.app-site.example");
			jLabelWebsite.setForeground(new Color(0x11, 0x73, 0x9f));
			jLabelWebsite.setCursor(new Cursor(Cursor.HAND_CURSOR));
			jLabelWebsite.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
				    if (Desktop.isDesktopSupported()) {
				        // Opens the address that AppData supplies, not this label's text; a null
				        // URI makes the click do nothing.
				        URI myURI = AppData.getWebsiteURI();
				        if(myURI!=null) {
                            try {
                                Desktop.getDesktop().browse(myURI);
                            } catch(IOException ioe) { ioe.printStackTrace(); }
				        }
				    }
				}
			});
			GridBagConstraints copyrightConstraints = new GridBagConstraints();
			copyrightConstraints.gridx = 0;
			copyrightConstraints.insets = new Insets(4, 10, 0, 10);
			copyrightConstraints.gridy = 2;
			jLabelCopyright = new JLabel();
			jLabelCopyright.setText("Copyright \u00a9 2013 Alex Sample. All rights reserved.");
			jLabelCopyright.setForeground(Color.black);
			GridBagConstraints versionConstraints = new GridBagConstraints();
			versionConstraints.gridx = 0;
			versionConstraints.anchor = GridBagConstraints.WEST;
			versionConstraints.insets = new Insets(4, 10, 0, 10);
			versionConstraints.gridy = 1;
			jLabelVersion = new JLabel();
			jLabelVersion.setText("Version: 2014.0");
			jLabelVersion.setForeground(Color.black);
			mePanelCenter = new MPanel(new GridBagLayout());
			mePanelCenter.setSimpleBackground(new ImageIcon(getClass().getResource("/resources/images/tiles/tileGreyTextPanel.png")));
			mePanelCenter.add(jLabelVersion, versionConstraints);
			mePanelCenter.add(jLabelCopyright, copyrightConstraints);
			mePanelCenter.add(jLabelWebsite, websiteConstraints);
			mePanelCenter.add(jLabelEmail, emailConstraints);
			mePanelCenter.add(jLabelAppName, appNameConstraints);
		}
		return mePanelCenter;
	}

	private MPanel getMePanelSouth() {
		if(mePanelSouth == null) {
			GridBagConstraints closeConstraints = new GridBagConstraints();
			closeConstraints.gridx = 0;
			// weightx 1 together with the east anchor pushes the close button to the right end of
			// the bar.
			closeConstraints.weightx = 1.0D;
			closeConstraints.anchor = GridBagConstraints.EAST;
			closeConstraints.insets = new Insets(4, 4, 4, 4);
			closeConstraints.gridy = 0;
			mePanelSouth = new MPanel(new GridBagLayout());
			// Only the height of 30 matters here; the BorderLayout south slot stretches the bar to
			// the dialog's width.
			mePanelSouth.setPreferredSize(new Dimension(0, 30));
			// Two one-pixel top lines, black over light grey, separate the bar from the text panel
			// above it.
			mePanelSouth.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black), BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray)));
			mePanelSouth.setSimpleBackground(new ImageIcon(getClass().getResource("/resources/images/tiles/tilePanelD_h.png")));		
			mePanelSouth.add(getMeButtonClose(), closeConstraints);
		}
		return mePanelSouth;
	}

	private MButton getMeButtonClose() {
		if(meButtonClose == null) {
			meButtonClose = new MButton();
			meButtonClose.setText(UIBundle.getString("AboutDialog.close"));
			meButtonClose.setFocusPainted(false);
			meButtonClose.setButtonLookWrapper(ButtonLooks.BUTTONLOOK_DS01);
			meButtonClose.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Releases the dialog the same way as the window's close box.
					AboutDialog.this.dispose();
				}
			});
		}
		return meButtonClose;
	}
}
