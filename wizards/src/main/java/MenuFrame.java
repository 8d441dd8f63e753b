/*
 * Provides an AWT window for editing one menu as a grid of up to six columns by six rows, where
 * each cell has a name and either a link or a nested popup menu edited in its own MenuFrame. The
 * form fields show one cell at a time: changeCell copies the fields into the parallel arrays at
 * the last shown position (lx, ly) and then loads the newly chosen cell, so that position and the
 * fields must stay in step. check() validates this menu and, recursively, every popup before
 * getHTML writes PARAM tags for this menu and then for its submenus. Submenus are numbered depth
 * first, and getNext computes those numbers in the same cell order that getHTML uses.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;

public class MenuFrame extends Frame {

	/**
	 * Submenu editors for each cell, indexed [column][row]. The Edit button creates them on first
	 * use. They stay here even if the cell later switches back to a link, and check and getHTML
	 * then ignore them.
	 */
	private MenuFrame popup[][];

	/**
	 * True where the cell opens a popup and false where it holds a link, indexed like popup. All
	 * four arrays are 6x6, which matches the six items in colChoice and rowChoice.
	 */
	private boolean cellState[][];
	private String link[][];
	private String name[][];

	/**
	 * Column and row of the cell whose values currently sit in the form fields. changeCell writes
	 * the fields back to this position before it loads another cell.
	 */
	private int lx;
	private int ly;

    Label label1;
    Label label3;
    Choice rowChoice;
    Checkbox cellCheckbox;
    Label label5;
    TextField xinsetField;
    Label label6;
    Label label7;
    TextField heightField;
    TextField alphaField;
    Choice colChoice;
    TextField yinsetField;
    Label label4;
    TextField widthField;
    Label label8;
    TextField imageField;
    Label label2;
    Label label9;
    Choice colorChoice;
    Label label10;
    TextField colorField;
    Label label11;
    Label label12;
    Choice xChoice;
    Label label13;
    Choice yChoice;
    Label label14;
    TextField cellNameField;
    Checkbox linkRadio;
    CheckboxGroup Group1;
    TextField linkField;
    Checkbox popupRadio;
    Button editButton;
    Button finishButton;





	/**
	 * Returns true only if this menu and all its popups are complete. At the first gap it shows
	 * this frame, moves the cell selection there if the gap is in a cell, focuses the field to
	 * fill in and returns false. The inset and size fields are required only when the default-cell
	 * box is unchecked, and the alpha image is never required.
	 */
	public boolean check() {

		if (imageField.getText().equals("")) {
			show();
			imageField.requestFocus();
			return false;
		}
		if (! cellCheckbox.getState()) {
			if (xinsetField.getText().equals("")) {
				show();
				xinsetField.requestFocus();
				return false;
			}
			if (yinsetField.getText().equals("")) {
				show();
				yinsetField.requestFocus();
				return false;
			}
			if (widthField.getText().equals("")) {
				show();
				widthField.requestFocus();
				return false;
			}
			if (heightField.getText().equals("")) {
				show();
				heightField.requestFocus();
				return false;
			}
		}

		// Commits the fields of the cell on screen first, so edits that changeCell has not saved
		// yet are also checked.
		name[lx][ly] = cellNameField.getText();
		link[lx][ly] = linkField.getText();
		cellState[lx][ly] = popupRadio.getState();

		// Scans only the cells inside the chosen grid, column by column, and ignores old data in
		// cells beyond it. A named cell needs a link unless it is a popup, and a popup must exist
		// and pass its own check.
		for (int i = 0; i <= colChoice.getSelectedIndex(); i++)

			for (int j = 0; j <= rowChoice.getSelectedIndex(); j++)

				if (name[i][j] == null || name[i][j].equals("")) {
					show();
					xChoice.select(i);
					yChoice.select(j);
					// changeCell saves the current fields, which were already committed above, and
					// loads cell (i, j) so the user sees the cell that is missing a value.
					changeCell();
					cellNameField.requestFocus();
					return false;
				} else
					if (! cellState[i][j])
						if (link[i][j] == null || link[i][j].equals("")) {
							show();
							xChoice.select(i);
							yChoice.select(j);
							changeCell();
							linkField.requestFocus();
							return false;
						}
						else;
					else
						if (popup[i][j] == null) {
							show();
							xChoice.select(i);
							yChoice.select(j);
							changeCell();
							editButton.requestFocus();
							return false;
						}
						else
							if (! popup[i][j].check())
								return false;
							else;
		return true;
	}


	/**
	 * Appends this menu's PARAM tags under number next, followed by those of every popup cell. It
	 * expects check() to have passed, because popup cells are used without a null test and names
	 * and links are written as they are. Example: a 2x1 grid colored Red with image a.gif, no
	 * alpha and default cells, at next 1, starts with menu1 value "2,1,FF0000,a.gif" and then
	 * writes names1 and links1.
	 */
	public void getHTML(TextArea output, int next) {

		output.appendText("<PARAM name=\"menu");
		output.appendText(next+"");
		output.appendText("\" value=\"");
		output.appendText((colChoice.getSelectedIndex() + 1)+"");
		output.appendText(","+(rowChoice.getSelectedIndex() + 1));
		String value;
		// Indices 0 to 7 map to the fixed colors listed in colorChoice. Index 8, the hex option,
		// uses colorField's text as typed.
		switch (colorChoice.getSelectedIndex()) {
		case 0:
			value = "FF0000";
			break;
		case 1:
			value = "FFFF00";
			break;
		case 2:
			value = "00FF00";
			break;
		case 3:
			value = "00FFFF";
			break;
		case 4:
			value = "0000FF";
			break;
		case 5:
			value = "FF00FF";
			break;
		case 6:
			value = "FFFFFF";
			break;
		case 7:
			value = "000000";
			break;
		default:
			value = colorField.getText();
			break;
		}
		output.appendText(","+value);
		output.appendText(","+imageField.getText());
		if (! alphaField.getText().equals(""))
			output.appendText(","+alphaField.getText());
		// The cell PARAM is written only when custom insets and sizes are used, in the order x
		// inset, y inset, width, height.
		if (! cellCheckbox.getState()) {
			output.appendText("\">\n<PARAM name=\"cell"+next+"\" value=\"");
			output.appendText(xinsetField.getText());
			output.appendText(","+yinsetField.getText());
			output.appendText(","+widthField.getText());
			output.appendText(","+heightField.getText());
		}
		output.appendText("\">\n<PARAM name=\"names"+next+"\" value=\"");
		// Names are written row by row, left to right, separated by commas, with no comma before
		// the first cell.
		for (int j = 0; j <= rowChoice.getSelectedIndex(); j++) {
			for (int i = 0; i <= colChoice.getSelectedIndex(); i++) {
				if (! (j == 0 && i == 0))
					output.appendText(",");
				output.appendText(name[i][j]);
			}
		}
		output.appendText("\">\n<PARAM name=\"links"+next+"\" value=\"");
		// Each popup cell links to the number of its submenu, and getNext counts that popup's
		// whole subtree so the next popup cell skips past it. Example: at next 1, two popup cells
		// with no submenus of their own link to menu2 and menu3.
		int nextmenu = next + 1;
		for (int j = 0; j <= rowChoice.getSelectedIndex(); j++) {
			for (int i = 0; i <= colChoice.getSelectedIndex(); i++) {
				if (! (j == 0 && i == 0))
					output.appendText(",");
				if (! cellState[i][j])
					output.appendText(link[i][j]);
				else {
					output.appendText("menu"+nextmenu);
					nextmenu = popup[i][j].getNext(nextmenu);
				}
			}
		}
		output.appendText("\">\n");
		// Restarts the numbering and walks the cells in the same row-major order as the links
		// loop, so each submenu is written under the number its link names. Changing the order of
		// only one of these loops would make the numbers disagree.
		nextmenu = next + 1;
		for (int j = 0; j <= rowChoice.getSelectedIndex(); j++) {
			for (int i = 0; i <= colChoice.getSelectedIndex(); i++) {
				if (cellState[i][j]) {
					popup[i][j].getHTML(output, nextmenu);
					nextmenu = popup[i][j].getNext(nextmenu);
				}
			}
		}
	}

	// Returns the first menu number following this menu and all its submenus.
	public int getNext(int next) {
		// Counts this menu first, then each popup's subtree in getHTML's cell order. Example: next
		// 1 with one popup cell whose menu has no popups starts at 2, that popup returns 3, and 3
		// is returned.
		int nextmenu = next + 1;
		for (int j = 0; j <= rowChoice.getSelectedIndex(); j++) {
			for (int i = 0; i <= colChoice.getSelectedIndex(); i++) {
				if (cellState[i][j])
					nextmenu = popup[i][j].getNext(nextmenu);
			}
		}
		return nextmenu;
	}


	/**
	 * Checking the default-cell box disables the four inset and size fields, and check no longer
	 * requires them. Unchecking it enables them again and focuses the first one.
	 */
	void cellCheckbox_Action(Event event) {
		if (cellCheckbox.getState()) {
				xinsetField.disable(); 
				yinsetField.disable(); 
				widthField.disable(); 
				heightField.disable();
		}
		else {
				xinsetField.enable();
				yinsetField.enable();
				widthField.enable();
				heightField.enable();  

				xinsetField.requestFocus(); 
		}
	}

	/**
	 * Only hides the window. check does the validation and shows the frame again if something is
	 * missing.
	 */
	void finishButton_Clicked(Event event) {
		hide(); 
	}

	/**
	 * Opens the submenu editor for the cell selected in xChoice and yChoice. It creates the editor
	 * on first use and reuses it afterwards, so earlier edits are kept.
	 */
	void editButton_Clicked(Event event) {
		int i = xChoice.getSelectedIndex();
		int j = yChoice.getSelectedIndex();
		if (popup[i][j] == null)
			popup[i][j] = new MenuFrame();
		popup[i][j].show(); 
	}

	/**
	 * Popup mode and link mode exclude each other: each one enables its own control and disables
	 * the other mode's control.
	 */
	void popupRadio_Action() {
		linkField.disable(); 
		editButton.enable();
		editButton.requestFocus(); 
	}

	void linkRadio_Action() {
		linkField.enable(); 
		editButton.disable();
		linkField.requestFocus(); 
	}

	/**
	 * Must run after every change of cell selection. The save steps use lx and ly, which still
	 * name the previous cell, and only afterwards are those moved to the new cell. Null entries,
	 * meaning cells never visited, load as empty text.
	 */
	void changeCell() {
		name[lx][ly] = cellNameField.getText();
		link[lx][ly] = linkField.getText();
		cellState[lx][ly] = popupRadio.getState();
		int x = xChoice.getSelectedIndex();
		int y = yChoice.getSelectedIndex();
		if (name[x][y] != null)
			cellNameField.setText(name[x][y]);
		else
			cellNameField.setText("");
		if (link[x][y] != null)
			linkField.setText(link[x][y]);
		else
			linkField.setText("");
		// Setting the radio state from code does not raise an action event, so the matching
		// handler is called directly to update which control is enabled.
		if (cellState[x][y]) {
			popupRadio.setState(true);
			popupRadio_Action();
		}
		else {
			linkRadio.setState(true);
			linkRadio_Action();
		}
		lx = x;
		ly = y;

	}

	void colorChoice_Action(Event event) {
		// Index 8 is the hex option, the last item added to colorChoice, and getHTML reads
		// colorField only in that case.
		if (colorChoice.getSelectedIndex() == 8) {
			colorField.enable();
			colorField.requestFocus(); 
		}
		else
				colorField.disable(); 
	}

	/**
	 * setX must run before changeCell so that changeCell reads the rebuilt xChoice, which is reset
	 * to the first column.
	 */
	void colChoice_Action(Event event) {
		setX();
		changeCell();
	}

	/**
	 * setY runs first so that changeCell loads the first row of the same column from the rebuilt
	 * yChoice.
	 */
	void rowChoice_Action(Event event) {
		setY();
		changeCell();
	}

	/**
	 * Replaces xChoice with a new Choice holding 1 up to the column count, for example three items
	 * when colChoice shows 3, placed at a fixed spot beside its label.
	 */
	private void setX() {
		if (xChoice != null)
			remove(xChoice);
	    xChoice = new Choice();
	    for (int i = 1; i <= colChoice.getSelectedIndex() + 1; i++)
	    	xChoice.addItem(i + "");
	    add(xChoice);
	    xChoice.reshape(insets().left + 150, insets().top + 256, 150, 24);
	    xChoice.setForeground(Color.black);
	    xChoice.setBackground(Color.white);
	   
	    // Resets to the first column; colChoice_Action then calls changeCell, which saves the cell
	    // whose values are in the fields and loads the one chosen now.
	    try { xChoice.select(0); } catch (IllegalArgumentException ex) {};
	    if (colChoice.getSelectedIndex() == 0)
	    	xChoice.disable();
	}

	/**
	 * Rebuilds yChoice the same way from the row count, placed in the right-hand column of the
	 * form.
	 */
	private void setY() {
		if (yChoice != null)
			remove(yChoice);
	    yChoice = new Choice();
	    for (int i = 1; i <= rowChoice.getSelectedIndex() + 1; i++)
	    	yChoice.addItem(i + "");
	    add(yChoice);
	    yChoice.reshape(insets().left + 450, insets().top + 256, 150, 24);
	    yChoice.setForeground(Color.black);
	    yChoice.setBackground(Color.white);
	   
	    // Starts at the first row. With only one row the choice is disabled because there is
	    // nothing to pick.
	    try { yChoice.select(0); } catch (IllegalArgumentException ex) {};
	    if (rowChoice.getSelectedIndex() == 0)
	    	yChoice.disable();
	}

	/**
	 * Builds the empty 6x6 cell model with cell (0, 0) as the cell shown, then places every
	 * control at an absolute position.
	 */
	public MenuFrame() {

		popup = new MenuFrame[6][6];
		cellState = new boolean[6][6];
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				cellState[i][j] = false;
		link = new String[6][6];
		name = new String[6][6];
	
		lx = 0;
		ly = 0;
	
	    setLayout(null);
	    // addNotify creates the native peer so that insets() returns the frame's real borders,
	    // which every reshape below adds to its offsets.
	    addNotify();
	    resize(insets().left + insets().right + 600,insets().top + insets().bottom + 420);
	    setForeground(Color.white);
	    setBackground(new Color(7774));
	    label1 = new Label("Image:");
	    label1.reshape(insets().left + 10, insets().top + 0, 290, 24);
	    add(label1);
	    label3 = new Label("Rows:");
	    label3.reshape(insets().left + 10, insets().top + 64, 140, 24);
	    add(label3);
	    rowChoice = new Choice();
	    rowChoice.addItem("1");
	    rowChoice.addItem("2");
	    rowChoice.addItem("3");
	    rowChoice.addItem("4");
	    rowChoice.addItem("5");
	    rowChoice.addItem("6");
	    try { rowChoice.select(0); } catch (IllegalArgumentException ex) {};
	    add(rowChoice);
	    rowChoice.reshape(insets().left + 150, insets().top + 64, 150, 24);
	    rowChoice.setForeground(Color.black);
	    rowChoice.setBackground(Color.white);
	    cellCheckbox = new Checkbox("Default cell insets and sizes");
	    cellCheckbox.reshape(insets().left + 150, insets().top + 96, 300, 24);
	    add(cellCheckbox);
	    // Starts with default cells, which matches the four inset and size fields being disabled
	    // below.
	    cellCheckbox.setState(true);
	    label5 = new Label("X inset:");
	    label5.reshape(insets().left + 10, insets().top + 128, 140, 24);
	    add(label5);
	    xinsetField = new TextField();
	    xinsetField.disable();
	    xinsetField.reshape(insets().left + 150, insets().top + 128, 150, 24);
	    xinsetField.setForeground(Color.black);
	    xinsetField.setBackground(Color.white);
	    add(xinsetField);
	    label6 = new Label("Y inset:");
	    label6.reshape(insets().left + 310, insets().top + 128, 140, 24);
	    add(label6);
	    label7 = new Label("Cell width:");
	    label7.reshape(insets().left + 10, insets().top + 160, 140, 24);
	    add(label7);
	    heightField = new TextField();
	    heightField.disable();
	    heightField.reshape(insets().left + 450, insets().top + 160, 150, 24);
	    heightField.setForeground(Color.black);
	    heightField.setBackground(Color.white);
	    add(heightField);
	    alphaField = new TextField();
	    alphaField.reshape(insets().left + 300, insets().top + 32, 300, 24);
	    alphaField.setForeground(Color.black);
	    alphaField.setBackground(Color.white);
	    add(alphaField);
	    colChoice = new Choice();
	    colChoice.addItem("1");
	    colChoice.addItem("2");
	    colChoice.addItem("3");
	    colChoice.addItem("4");
	    colChoice.addItem("5");
	    colChoice.addItem("6");
	    try { colChoice.select(0); } catch (IllegalArgumentException ex) {};
	    add(colChoice);
	    colChoice.reshape(insets().left + 450, insets().top + 64, 150, 24);
	    colChoice.setForeground(Color.black);
	    colChoice.setBackground(Color.white);
	    yinsetField = new TextField();
	    yinsetField.disable();
	    yinsetField.reshape(insets().left + 450, insets().top + 128, 150, 24);
	    yinsetField.setForeground(Color.black);
	    yinsetField.setBackground(Color.white);
	    add(yinsetField);
	    label4 = new Label("Columns:");
	    label4.reshape(insets().left + 310, insets().top + 64, 140, 24);
	    add(label4);
	    widthField = new TextField();
	    widthField.disable();
	    widthField.reshape(insets().left + 150, insets().top + 160, 150, 24);
	    widthField.setForeground(Color.black);
	    widthField.setBackground(Color.white);
	    add(widthField);
	    label8 = new Label("Cell height:");
	    label8.reshape(insets().left + 310, insets().top + 160, 140, 24);
	    add(label8);
	    imageField = new TextField();
	    imageField.reshape(insets().left + 300, insets().top + 0, 300, 24);
	    imageField.setForeground(Color.black);
	    imageField.setBackground(Color.white);
	    add(imageField);
	    label2 = new Label("Alpha channel image (optional):");
	    label2.reshape(insets().left + 10, insets().top + 36, 290, 24);
	    add(label2);
	    label9 = new Label("Color:");
	    label9.reshape(insets().left + 10, insets().top + 192, 140, 24);
	    add(label9);
	    colorChoice = new Choice();
	    colorChoice.addItem("Red");
	    colorChoice.addItem("Yellow");
	    colorChoice.addItem("Green");
	    colorChoice.addItem("Cyan");
	    colorChoice.addItem("Blue");
	    colorChoice.addItem("Purple");
	    colorChoice.addItem("White");
	    colorChoice.addItem("Black");
	    colorChoice.addItem("Other (hexcolor)");
	    try { colorChoice.select(0); } catch (IllegalArgumentException ex) {};
	    add(colorChoice);
	    colorChoice.reshape(insets().left + 150, insets().top + 192, 150, 24);
	    colorChoice.setForeground(Color.black);
	    colorChoice.setBackground(Color.white);
	    label10 = new Label("Other:");
	    label10.reshape(insets().left + 310, insets().top + 192, 140, 24);
	    add(label10);
	    colorField = new TextField();
	    // Default hex value, used only when the hex color option is chosen.
	    colorField.setText("FFFFFF");
	    colorField.disable();
	    colorField.reshape(insets().left + 450, insets().top + 192, 150, 24);
	    colorField.setForeground(Color.black);
	    colorField.setBackground(Color.white);
	    add(colorField);
	    label11 = new Label("Select a cell to edit...");
	    label11.reshape(insets().left + 10, insets().top + 224, 400, 24);
	    add(label11);
	    label12 = new Label("Cell X:");
	    label12.reshape(insets().left + 10, insets().top + 256, 140, 24);
	    add(label12);

	    // setX and setY read colChoice and rowChoice, so they must run after both are built.
	    setX();

	    label13 = new Label("Cell Y:");
	    label13.reshape(insets().left + 310, insets().top + 256, 140, 24);
	    add(label13);

	    setY();

	    label14 = new Label("Cell name:");
	    label14.reshape(insets().left + 10, insets().top + 288, 140, 24);
	    add(label14);
	    cellNameField = new TextField();
	    cellNameField.reshape(insets().left + 150, insets().top + 288, 150, 24);
	    cellNameField.setForeground(Color.black);
	    cellNameField.setBackground(Color.white);
	    add(cellNameField);
	    Group1 = new CheckboxGroup();
	    // Link mode is the starting state, so editButton starts disabled and linkField enabled.
	    linkRadio = new Checkbox("Link", Group1, true);
	    linkRadio.reshape(insets().left + 10, insets().top + 320, 140, 24);
	    add(linkRadio);
	    linkField = new TextField();
	    linkField.reshape(insets().left + 150, insets().top + 320, 150, 24);
	    linkField.setForeground(Color.black);
	    linkField.setBackground(Color.white);
	    add(linkField);
	    popupRadio = new Checkbox("Popup menu", Group1, false);
	    popupRadio.reshape(insets().left + 10, insets().top + 352, 140, 24);
	    add(popupRadio);
	    editButton = new Button("Edit...");
	    editButton.disable();
	    editButton.reshape(insets().left + 150, insets().top + 352, 150, 24);
	    editButton.setForeground(Color.black);
	    add(editButton);
	    finishButton = new Button("Finish menu");
	    finishButton.reshape(insets().left + 150, insets().top + 384, 300, 24);
	    finishButton.setForeground(Color.black);
	    add(finishButton);

	}

	/**
	 * Routes action events by the component that sent them. Returning true marks an event as
	 * handled, and every other event goes to the Frame's default handling. Changing either cell
	 * selector only changes which cell the fields show.
	 */
	public boolean handleEvent(Event event) {
	    if (event.target == rowChoice && event.id == Event.ACTION_EVENT) {
	        rowChoice_Action(event);
	        return true;
	    }
	    if (event.target == colChoice && event.id == Event.ACTION_EVENT) {
	        colChoice_Action(event);
	        return true;
	    }
	    if (event.target == colorChoice && event.id == Event.ACTION_EVENT) {
	        colorChoice_Action(event);
	        return true;
	    }
	    if (event.target == linkRadio && event.id == Event.ACTION_EVENT) {
	        linkRadio_Action();
	        return true;
	    }
	    if (event.target == popupRadio && event.id == Event.ACTION_EVENT) {
	        popupRadio_Action();
	        return true;
	    }
	    if (event.target == cellCheckbox && event.id == Event.ACTION_EVENT) {
	        cellCheckbox_Action(event);
	        return true;
	    }
	    if (event.target == editButton && event.id == Event.ACTION_EVENT) {
	        editButton_Clicked(event);
	        return true;
	    }
	    if (event.target == finishButton && event.id == Event.ACTION_EVENT) {
	        finishButton_Clicked(event);
	        return true;
	    }
	    if ((event.target == xChoice || event.target == yChoice) && event.id == Event.ACTION_EVENT) {
	        changeCell();
	        return true;
	    }
	    return super.handleEvent(event);
	}

}
