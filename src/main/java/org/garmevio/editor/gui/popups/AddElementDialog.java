package org.garmevio.editor.gui.popups;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.garmevio.editor.gui.popups.model.AbstractPopupElementProperty;
import org.garmevio.editor.gui.popups.model.PopupElementMenu;
import org.garmevio.editor.gui.popups.model.PopupElementPropertyGroup;
import org.garmevio.editor.gui.popups.model.PopupMenuElement;
import org.garmevio.editor.gui.popups.model.PopupMenuProperty;
import org.garmevio.editor.gui.popups.model.PopupMenuTitle;
import org.garmevio.editor.gui.popups.model.PopupsEnumType;
import org.garmevio.editor.gui.popups.model.PopupsEnumType.EnumValue;
import org.garmevio.editor.gui.popups.model.PropertyArgumentType;
import org.garmevio.editor.gui.popups.model.PropertyEditorType;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.model.globals.ArticlesModel;
import org.jeditor.core.CodeEditorDefaults;
import org.jeditor.gui.JEditor;
import org.mdiutil.swing.DialogBuilder;
import org.mdiutil.swing.DialogBuilder.DialogPart;
import org.mdiutil.swing.GenericDialog;
import org.mdiutil.swing.JColorSelector;

public class AddElementDialog extends GenericDialog {

	private final ArticlesModel			model;
	private final EditorModel			editorModel;
	private final PopupElementMenu		menu;
	private final EditorTreeObject		selectedObject;
	private final String				selectedText;

	private final Map<String,JEditor>	syntaxToEditor			= new HashMap<String,JEditor>();

	private final Map<String,Object>	propertiesValues		= new HashMap<String, Object>();

	public AddElementDialog(
		ArticlesModel model, 
		EditorModel editorModel, 
		PopupElementMenu menu,
		EditorTreeObject selectedObject,
		String selectedText) {
		super(menu.getTitle());
		this.editorModel = editorModel;
		this.model = model;
		this.menu = menu;
		this.selectedObject = selectedObject;
		this.selectedText = selectedText;
	}

	public Map<String,Object> getPropertiesValues() {
		return propertiesValues;
	}

	protected void createPanel() {
		Container pane  = dialog.getContentPane();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
			
		DialogBuilder builder = new DialogBuilder();
		
		for (PopupMenuElement element : menu.getMenuElements()) {
			if (element instanceof PopupMenuProperty) {
				PopupMenuProperty property = (PopupMenuProperty) element;
				addPropertyPanel(builder, null, property, null);

			} else {
				PopupMenuTitle title = (PopupMenuTitle) element;
				builder.addVerticalDialogPart(
						new JComponent[]{new JLabel(title.getTitle())});
			}
		}

		for (PopupElementPropertyGroup group :  menu.getPropertyGroups()) {
			DialogPart dialogPart;
			if (group.isHorizontal()) {
				dialogPart = builder.addHorizontalDialogPart();
			} else {
				dialogPart = builder.addVerticalDialogPart();
			}
			if (group.hasTitle()) {
				dialogPart.setTitledBorder(group.getTitle());
			} else if (group.hasBorder()) {
				dialogPart.setLineBorder(Color.BLACK);
			}
			JCheckBox enablerCb = null;
			if (group.hasEnabler()) {
				final JCheckBox cb = new JCheckBox(group.getEnablerTitle(), false);
				cb.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						dialogPart.setEnabled(cb.isSelected());
					}
				});
				if (group.countProperties()>1) {
					addComponents(builder, dialogPart,cb);
				} else {
					enablerCb = cb;
				}
				dialogPart.setNotDisablingComponent(cb);
			}
			for (PopupMenuProperty property : group.getProperties()) {
				addPropertyPanel(builder, dialogPart, property, enablerCb);
			}
			if (group.hasEnabler()) {
				dialogPart.setEnabled(false);
			}
		}

		JPanel contentPanel = builder.createDialogContent();
		pane.add(Box.createVerticalStrut(5));
		pane.add(contentPanel);

		pane.add(createYesNoPanel());
		pane.add(Box.createVerticalGlue());
	}

	private DialogPart addComponent(DialogBuilder builder, DialogPart dialogPart, String title,
			JCheckBox enablerCb, JComponent comp) 
	{
		DialogPart part;
		final JLabel titleLabel = new JLabel(title);
		if (enablerCb!=null) {
			part = addComponents(builder, dialogPart, enablerCb, titleLabel, comp);
			part.setNotDisablingComponent(enablerCb);
			part.setEnabled(false);
		} else {
			part = addComponents(builder, dialogPart, titleLabel, comp);
		}
		return part;
	}

	private DialogPart addComponents(DialogBuilder builder, DialogPart dialogPart,
			JComponent...components) 
	{
		if (dialogPart==null) {
			return builder.addHorizontalDialogPart(components);
		} else {
			dialogPart.addComponents(components);
			return dialogPart;
		}
	}

	private void addBooleanProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) 
	{
		if (!property.isDefaultValue(false)) {
			propertiesValues.put(property.getName(),Boolean.FALSE);
		}
		final JCheckBox cb = new JCheckBox();
		if (property.hasTooltip()) {
			cb.setToolTipText(property.getTooltip());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,cb);
		cb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Boolean theValue =  cb.isSelected();
				property.setPropertyValue(theValue.toString());
				if (!property.isDefaultValue(theValue)) {
					propertiesValues.put(property.getName(),theValue);
				} else {
					propertiesValues.remove(property.getName());
				}
			}
		});
	}

	private void addIntTextFieldProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) 
	{
		if (!property.isDefaultValue("")) {
			propertiesValues.put(property.getName(),"");
		}
		final JTextField tf = new JTextField(10);
		if (property.hasTooltip()) {
			tf.setToolTipText(property.getTooltip());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,tf);
		// the typed number counts without Enter, as in the other text fields
		tf.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				update();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				update();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				update();
			}
			private void update(){
				String theValue = tf.getText();
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptIntAsTextValue(theValue) && Integer.parseInt(theValue)!=0) {
						propertiesValues.put(property.getName(),
							property.adaptValue(theValue));
					} else {
						propertiesValues.remove(property.getName());
					}
				}
			}
		});
	}

	private void addIntSpinnerProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) {
		if (!property.isDefaultValue(1)) {
			propertiesValues.put(property.getName(),1);
		}
		final SpinnerNumberModel spinnerModel = new SpinnerNumberModel(1,1,20,1);
		final JSpinner spinner = new JSpinner(spinnerModel);
		if (property.hasTooltip()) {
			spinner.setToolTipText(property.getTooltip());
		}
		if (property.isForcingDefault()) {
			property.setPropertyValue(property.getDefaultValue());
			propertiesValues.put(property.getName(),property.getDefaultValue());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,spinner);
		spinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				Integer theValue = (Integer) spinner.getValue();
				property.setPropertyValue(theValue.toString());
				if (!property.isDefaultValue(theValue)) {
					propertiesValues.put(property.getName(),theValue);
				} else if (property.isForcingDefault()) {
					propertiesValues.put(property.getName(),property.getDefaultValue());
				} else {
					propertiesValues.remove(property.getName());
				}
			}
		});
	}

	private void addEnumProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) {
		final String propertyName = property.getName();
		Vector<String> items = new Vector<String>();
		final PopupsEnumType enumType = property.getEnumType();
		for (EnumValue theValue : enumType.getValues()) {
			items.add(theValue.getTitle());
		}
		
		final JComboBox cb = new JComboBox(items);
		if (property.hasTooltip()) {
			cb.setToolTipText(property.getTooltip());
		}
		// the property is shared by every dialog of the menu: back to the default the combo shows,
		// else an adapter (e.g. unit) keeps the value chosen in an earlier dialog
		property.setPropertyValue(property.getDefaultValue());
		if (property.isForcingDefault()) {
			propertiesValues.put(property.getName(),property.getDefaultValue());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,cb);
		cb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int i = cb.getSelectedIndex();
				String theValue = enumType.getValue(i);
				if (syntaxToEditor.containsKey(propertyName)) {
					JEditor editor = syntaxToEditor.get(propertyName);
					editor.setSyntax(theValue);
				}
				property.setPropertyValue(theValue);
				if (!property.isDefaultValue(theValue)) {
					propertiesValues.put(property.getName(),property.adaptValue(theValue));
				} else if (property.isForcingDefault()) {
					propertiesValues.put(property.getName(),property.getDefaultValue());
				} else {
					propertiesValues.remove(property.getName());
				}
			}
		});
	}

	private String decodeColor(Color color) {
		String buf = Integer.toHexString(color.getRGB());
		String hex = "#" + buf.substring(buf.length() - 6);
		return hex;
	}

	private void addStringColorChooserProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) {
		if (!property.isDefaultValue("")) {
			propertiesValues.put(property.getName(),"");
		}
		final JColorSelector cs = new JColorSelector();
		if (property.hasTooltip()) {
			cs.setToolTipText(property.getTooltip());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,cs);
		cs.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Color color = cs.getColorChooser().getColor();
				String theValue = decodeColor(color);
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),property.adaptValue(theValue));
					}
				}
			}
		});
	}

	private void addStringProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) {
		if (!property.isDefaultValue("")) {
			propertiesValues.put(property.getName(),"");
		}
		final JTextField tf = new JTextField(property.getEditorColumnsCount());
		if (property.hasTooltip()) {
			tf.setToolTipText(property.getTooltip());
		}
		if (property==menu.getPropertyForReplace()) {
			tf.setText(selectedText);
			propertiesValues.put(property.getName(),selectedText);
		} else if (property.isForcingDefault()) {
			property.setPropertyValue(property.getDefaultValue());
			propertiesValues.put(property.getName(),property.getDefaultValue());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,tf);
		tf.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				update();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				update();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				update();
			}
			private void update(){
				String theValue = tf.getText();
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),property.adaptValue(theValue));
					}
				}
			}
		});
	}

	private void addStringTextAreaProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) {
		if (!property.isDefaultValue("")) {
			propertiesValues.put(property.getName(),"");
		}
		final JTextArea tf = new JTextArea(property.getEditorLinesCount(),80);
		PlainDocument doc = new PlainDocument();
		tf.setDocument(doc);
		if (property.hasTooltip()) {
			tf.setToolTipText(property.getTooltip());
		}
		if (property==menu.getPropertyForReplace()) {
			tf.setText(selectedText);
			propertiesValues.put(property.getName(),selectedText);
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,tf);
		doc.addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				update();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				update();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				update();
			}
			private void update(){
				String theValue = tf.getText();
				if (!theValue.startsWith("\n")) {
					theValue = "\n" + theValue;
				}
				if (!theValue.endsWith("\n")) {
					theValue = theValue + "\n";
				}
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),property.adaptValue(theValue));
					}
				}
			}
		});
	}

	private static final CodeEditorDefaults DEFAULTS = new CodeEditorDefaults();

	static {
		DEFAULTS.setStyle((byte) 6, Color.BLUE, false,  true);
		DEFAULTS.setStyle((byte) 7, 	new Color(13,130,0), false,  true);
		DEFAULTS.setStyle((byte) 8, Color.BLUE, false,  true);
		DEFAULTS.setStyle((byte) 1, Color.DARK_GRAY, true,  false);
		DEFAULTS.setStyle((byte) 2, Color.DARK_GRAY, true,  false);
		DEFAULTS.setStyle((byte) 3, new Color(0x650099), false,  false);
		DEFAULTS.setStyle((byte) 4, new Color(0x650099), false,  true);
		DEFAULTS.setStyle((byte) 5, new Color(0x990033), false,  true);
		DEFAULTS.setStyle((byte) 9, Color.BLACK, false,  true);
		DEFAULTS.setStyle((byte) 11, Color.BLACK, false,  true);
	}

	private void addStringCodeEditorProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) {
		if (!property.isDefaultValue("")) {
			propertiesValues.put(property.getName(),"");
		}
		CodeEditorDefaults defaults = new CodeEditorDefaults(DEFAULTS);
		defaults.cols =  80;
		defaults.rows =  property.getEditorLinesCount();
		final boolean hasOneLine = (defaults.rows==1);
		defaults.eolMarkers = false;
		defaults.paintInvalid =  false;
		if (hasOneLine) {
			defaults.lineHighlight = false;
			defaults.removeGutter();
		}
		final JEditor  editor = new JEditor(defaults);
		if (property.hasTooltip()) {
			editor.setToolTipText(property.getTooltip());
		}
		if (property.hasEditorSyntax()) {
			String syntaxPropertyName = property.getEditorSyntax().getName();
			syntaxToEditor.put(syntaxPropertyName, editor);
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,editor);
		Document doc = editor.getDocument();
		doc.addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				update();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				update();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				update();
			}
			private void update(){
				String theValue = editor.getText();
				if (hasOneLine) {
					if (!theValue.startsWith("\n")) {
						theValue = "\n" + theValue;
					}
					if (!theValue.endsWith("\n")) {
						theValue = theValue + "\n";
					}
				}
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),property.adaptValue(theValue));
					}
				}
			}
		});
	}

	private void addRefProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) 
	{
		final JPopupSearchComponent comp = new JPopupSearchComponent(
				this,model, editorModel,selectedObject,
				(short) 0);
		if (property.hasTooltip()) {
			comp.setToolTipText(property.getTooltip());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,comp);
		comp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String theValue = comp.getText();
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),theValue);
					}
				}
			}
		});
	}

	private void addImageProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) 
	{
		final JPopupSearchComponent comp = new JPopupSearchComponent(
				this,model, editorModel,selectedObject,
				(short) 7);
		if (property.hasTooltip()) {
			comp.setToolTipText(property.getTooltip());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,comp);
		comp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String theValue = comp.getText();
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),theValue);
					}
				}
			}
		});
	}

	private void addImageDefinitionProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) 
	{
		final JPopupSearchComponent comp = new JPopupSearchComponent(
				this,model, editorModel,selectedObject,
				(short) 1);
		if (property.hasTooltip()) {
			comp.setToolTipText(property.getTooltip());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,comp);
		comp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String theValue = comp.getText();
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),theValue);
					}
				}
			}
		});
	}

	private void addResourceProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) 
	{
		final JPopupSearchComponent comp = new JPopupSearchComponent(
				this,model, editorModel,selectedObject,
				(short) 8);
		if (property.hasTooltip()) {
			comp.setToolTipText(property.getTooltip());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,comp);
		comp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String theValue = comp.getText();
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),theValue);
					}
				}
			}
		});
	}

	private void addResourceDefinitionProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) 
	{
		final JPopupSearchComponent comp = new JPopupSearchComponent(
				this,model, editorModel,selectedObject,
				(short) 2);
		if (property.hasTooltip()) {
			comp.setToolTipText(property.getTooltip());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,comp);
		comp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String theValue = comp.getText();
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),theValue);
					}
				}
			}
		});
	}

	private void addImageByHrefProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) 
	{
		final JPopupSearchComponent comp = new JPopupSearchComponent(
				this,model, editorModel,selectedObject,
				(short) 7);
		if (property.hasTooltip()) {
			comp.setToolTipText(property.getTooltip());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,comp);
		comp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String theValue = comp.getText();
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),theValue);
					}
				}
			}
		});
	}

	private void addResourceByHrefProperty(DialogBuilder builder, DialogPart dialogPart, 
			final PopupMenuProperty property, JCheckBox enablerCb) 
	{
		final JPopupSearchComponent comp = new JPopupSearchComponent(
				this,model, editorModel,selectedObject,(short) 8);
		if (property.hasTooltip()) {
			comp.setToolTipText(property.getTooltip());
		}
		addComponent(builder, dialogPart, property.getTitle(), enablerCb,comp);
		comp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String theValue = comp.getText();
				property.setPropertyValue(theValue);
				if (property instanceof AbstractPopupElementProperty) {
					if (property.acceptTextValue(theValue)) {
						propertiesValues.put(property.getName(),theValue);
					}
				}
			}
		});
	}

	private void addPropertyPanel(DialogBuilder builder, DialogPart dialogPart,
			PopupMenuProperty property, JCheckBox enablerCb) 
	{
		char argumentType= property.getArgumentType();
		char editorType = property.getEditorType();
		switch (argumentType) {
			case PropertyArgumentType.BOOLEAN:
				addBooleanProperty(builder, dialogPart, property,enablerCb);
				break;
			case PropertyArgumentType.INT:
				if (editorType==PropertyEditorType.TEXTFIELD) {
					addIntTextFieldProperty(builder, dialogPart, property,enablerCb);
				} else {
					addIntSpinnerProperty(builder, dialogPart, property,enablerCb);
				}
				break;
			case PropertyArgumentType.ENUM:
				addEnumProperty(builder, dialogPart, property,enablerCb);
				break;
			case PropertyArgumentType.STRING:
				switch (editorType) {
					case PropertyEditorType.TEXTAREA:
						addStringTextAreaProperty(builder, dialogPart, property,enablerCb);
						break;
					case PropertyEditorType.CODEEDITOR:
						addStringCodeEditorProperty(builder, dialogPart, property,enablerCb);
						break;
					case PropertyEditorType.COLORCHOOSER:
						addStringColorChooserProperty(builder, dialogPart, property,enablerCb);
						break;
					default:
						addStringProperty(builder, dialogPart, property,enablerCb);
				}
				break;
			case PropertyArgumentType.REF:
				addRefProperty(builder, dialogPart, property,enablerCb);
				break;
			case PropertyArgumentType.IMAGE_DEF:
				addImageDefinitionProperty(builder, dialogPart, property,enablerCb);
				break;
			case PropertyArgumentType.IMAGE:
				addImageProperty(builder, dialogPart, property,enablerCb);
				break;
			case PropertyArgumentType.RESOURCE_DEF:
				addResourceDefinitionProperty(builder, dialogPart, property,enablerCb);
				break;
			case PropertyArgumentType.RESOURCE:
				addResourceProperty(builder, dialogPart, property,enablerCb);
				break;
			case PropertyArgumentType.IMAGE_BY_HREF:
				addImageByHrefProperty(builder, dialogPart, property,enablerCb);
				break;
			case PropertyArgumentType.RESOURCE_BY_HREF:
				addResourceByHrefProperty(builder, dialogPart, property,enablerCb);
				break;
		}
	}

}
