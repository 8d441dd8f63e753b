import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Hierarchical image menus drawn into one buffer the size of menus[0]. Clicking a submenu cell
 * zooms the selection border onto the submenu over 10 frames, then opens it.
 */
public class JMSPopupMenu extends JMSApplet implements Runnable
	{
	// private variables for animation control
 	private Thread animator;

 	// menu structure
 	private Popup[] menus;
 	/**
 	 * Following activeCell from menus[0] leads down to this menu.
 	 */
 	private Popup currentMenu;

 	// images loaded while building a menu (base image and optional overlay image)
 	private Image menuImage;
 	private Image overlayImage;

 	// internal integer buffer for offscreen composition of menu images
 	private ArrayImage buffer;

 	// the current animation frame
 	private Image frameImage;
 	/**
 	 * Set whenever the buffer changes; paint clears it.
 	 */
 	private boolean needsRepaint;

 	// variables for mouse control
 	private int mouseX,mouseY;
 	private int hoverColumn,hoverRow;
 	private boolean mouseInside;

 	// Frame name for the <A> HREF parameter
 	private String targetFrame;

 	// Information about the cell currently highlighted
 	private int cellX,cellY,cellWidth,cellHeight;

 	// Counts zoom animation steps
 	private int animStep;

 	// keeps track of the currently hovered cell (-1 = not hovering)
 	private int hoverIndex;

 	// keeps track of the cell clicked on
 	private int clickedIndex;

 	// if a submenu is being zoomed into, then zoomTarget points to that submenu
 	private Popup zoomTarget;

 	// the Frame containing the applet
 	private Object parent;

 	public void init()
		{
		super.init();

		setLayout(null);
		addNotify();

		System.out.println("# JMSPopupMenu v1.0 by Alex Example");
		System.out.println("# Sample Menu System component");
		System.out.println("# This applet is part of the Sample Java package");
		System.out.println("# Contact me at alex@menus.example");
		System.out.println("# More information at http://menus.example/");

		setup();

		// create the image loader/setup thread
		animator = new Thread(this);
		animator.start();
 		}

 	/**
 	 * A restarted thread runs the whole setup in run() again.
 	 */
 	public void start()
 		{
 		if ( animator == null )
 			{
 			animator = new Thread(this);
 			animator.start();
 			}
 		}

 	public void stop()
 		{
 		if ( animator != null )
 			{
 			animator.stop();
 			animator = null;
 			}
 		}

 	private void redrawPopup( Popup popup )
 		{
 		repaintRegion(popup.posX,popup.posY,popup.width,popup.height);
 		}

 	/**
 	 * Draws the open menus from the root down, so each submenu covers its parent. The chain must
 	 * end at a menu whose activeCell is -1.
 	 */
 	private void repaintRegion( int x, int y, int width, int height )
 		{
 		// Redraw the chain of open menus, starting at the root, within the specified rectangle.
 		Popup menu = menus[0];

 		while ( menu.activeCell != -1 )
	 		{
	 		menu.drawTo(x,y,width,height,buffer);

	 		menu = menu.cells[menu.activeCell].submenu;
	 		}

 		menu.drawTo(x,y,width,height,buffer);

 		needsRepaint = true;
 		}

 	/**
 	 * Two-pixel frame in the background colour, using the buffer width as the row stride. The
 	 * rectangle must lie inside the buffer and be at least 2 pixels each way.
 	 */
 	private void drawSelectionBorder()
 		{
 		int color = currentMenu.background.getRGB();
 		int offset;

 		for ( int x=cellX; x < cellX+cellWidth; x++ )
 			{
 			offset = x+cellY*menus[0].width;
 			buffer.pixels[offset] = color;
 			buffer.pixels[offset+menus[0].width] = color;

 			offset = x+(cellY+cellHeight-2)*menus[0].width;
 			buffer.pixels[offset] = color;
 			buffer.pixels[offset+menus[0].width] = color;
 			}

 		for ( int y=cellY; y < cellY+cellHeight; y++ )
 			{
 			offset = cellX+y*menus[0].width;
 			buffer.pixels[offset] = color;
 			buffer.pixels[offset+1] = color;

 			offset = cellX+cellWidth-2+y*menus[0].width;
 			buffer.pixels[offset] = color;
 			buffer.pixels[offset+1] = color;
 			}
 		}

 	public void update( Graphics g )
 		{
 		// prevents the screen from flashing during repaints
 		paint(g);
 		}

 	public void paint( Graphics g )
 		{
 		if ( frameImage != null ) g.drawImage(frameImage,0,0,null);

 		needsRepaint = false;
 		}

 	public void run()
 		{
		// show the wait cursor
		parent = getParent();
		while ( !( parent instanceof Frame ) ) parent = ((Component)parent).getParent();
		((Frame)parent).setCursor(Frame.WAIT_CURSOR);

		// create some space for all menu structures
		menus = new Popup[100];

		// menuN is "cols, rows, RRGGBB, image[, overlay]". All menus are created first, so a link
		// in any menu can refer to any menu number.
		String string;

		// First we gather all the menu size information
		for ( int i=0; i < 100; i++ )
			if ( ( string = getParameter("menu"+i) ) != null )
				menus[i] = createPopup(string);

		// Now we can establish the menu structures
		for ( int i=0; i < 100; i++ )
			if ( menus[i] != null )
				{
				// Links come first: parseNames labels the cells that parseLinks creates.
				if ( ( string = getParameter("links"+i) ) != null )
					parseLinks(menus[i],string);
				else
					parseLinks(menus[i],"");

				if ( ( string = getParameter("names"+i) ) != null )
					parseNames(menus[i],string);
				else
					parseNames(menus[i],"");

				// Overrides the cell size that Popup derives from the image.
				if ( ( string = getParameter("cell"+i) ) != null )
					parseLayout(menus[i],string);
				}

		// Which frame to show <A> HREF links in
 		targetFrame = getParameter("target");
 		if ( targetFrame == null ) targetFrame = "_self";

 		// Determine starting menu
 		currentMenu = menus[0];

		// Initialise the graphics buffers
 		buffer = new ArrayImage(currentMenu.width,currentMenu.height);
 		// The buffer is changed in place and redelivered to this image.
 		frameImage = createImage(buffer);

 		// Initialise flags
 		mouseInside = false;

 		// Initialise animation step control
 		animStep = -1;

 		// Initialise mouse cell control
 		hoverIndex = -1;

		// restore the default cursor
		((Frame)parent).setCursor(Frame.DEFAULT_CURSOR);

		// Draw the first frame
		redrawPopup(currentMenu);

 		// This is the main animation loop
		for (;;)
			{
			// A click waits for the frame, so it never sees a menu switch half done.
			synchronized ( this )
			{
			// special case: this will be the last animation frame
			if ( animStep == 10 )
				{
				// reset the step counter
				animStep = -1;

				// remember which cell opened the submenu
				currentMenu.activeCell = clickedIndex;

				// switch over to the submenu
				currentMenu = zoomTarget;

				// and show it
				redrawPopup(currentMenu);
				}

			// normal case: calculate all menu parameters
			else
			{
			// Is the mouse hovering over a menu cell?
			if ( animStep == -1 )
				{
				// During a zoom the hovered cell stays as it was in the last idle frame, so the
				// border grows out of the clicked cell.
				hoverColumn = cellColumnAt(mouseX);
				hoverRow = cellRowAt(mouseY);
				}

			// If no, then use -1, else calculate the cell number
			int hover = hoverColumn+hoverRow*currentMenu.columns;
			// -1 when the mouse is outside the grid or has left the applet.
			if ( hoverColumn == -1 || hoverRow == -1 || !mouseInside ) hover = -1;

			// Check if the user has moved away from the zoom target
			if ( zoomTarget != null )
				{
				// Leaving the submenu rectangle or the applet goes back one level and cancels any
				// zoom in progress.
				if (
					mouseX < zoomTarget.posX ||
					mouseY < zoomTarget.posY ||
					mouseX >= zoomTarget.posX+zoomTarget.width ||
					mouseY >= zoomTarget.posY+zoomTarget.height ||
					!mouseInside
					)
					{
					goBack();
					// The hover cell frozen by a zoom belongs to the menu just left.
					if ( animStep != -1 ) hover = -1;
					animStep = -1;
					}
				}

			// Now decide what to display
			if ( hoverIndex != hover )
				{
				if ( hover != -1 )
					{
					// Listeners receive this as "<NAME>.MOUSE ENTER.<LABEL>".
					broadcast("mouse enter."+currentMenu.cells[hover].label);

					if ( currentMenu.cells[hover].isPopup )
						((Frame)parent).setCursor(Frame.DEFAULT_CURSOR);
					else
						((Frame)parent).setCursor(Frame.HAND_CURSOR);
					}
				else
					{
					broadcast("mouse exit");

					((Frame)parent).setCursor(Frame.DEFAULT_CURSOR);
					}
				}

			// now redraw if necessary
			if ( hoverIndex != -1 || animStep != -1 )
				{
				// redraw the old selection border
				repaintRegion(cellX,cellY,cellWidth,2);
				// Together with the call above, these rebuild the four 2-pixel strips under the
				// old border from the menu images, so no old border is left behind.
				repaintRegion(cellX,cellY+cellHeight-2,cellWidth,2);
				repaintRegion(cellX,cellY,2,cellHeight);
				repaintRegion(cellX+cellWidth-2,cellY,2,cellHeight);
				}

			// If the mouse is not hovering over a cell, then...
			if ( hover == -1 && animStep == -1 )
				{
				// display the signature if the mouse is still in the applet
				if ( mouseInside ) getAppletContext().showStatus("JMSPopupMenu v1.0");
				}
			else
				{
				// display the name of the current cell
				if ( animStep == -1 ) getAppletContext().showStatus(currentMenu.cells[hover].label);

				// find the current selection border parameters
				cellWidth = currentMenu.cellWidth;
				cellHeight = currentMenu.cellHeight;
				// For example, posX 0, marginX 4, column 2 and cellWidth 30 give cellX 64.
				cellX = currentMenu.posX+currentMenu.marginX+hoverColumn*cellWidth;
				cellY = currentMenu.posY+currentMenu.marginY+hoverRow*cellHeight;

				// special treatment if we're in the middle of a menu animation
				if ( animStep != -1 )
					{
					// The step runs from 1 to 10; at step 10 the border matches the submenu
					// rectangle exactly.
					animStep++;

					// scale up the current cell every time we get here for a nice animation effect
					cellWidth =		(cellWidth*(10-animStep) + animStep*zoomTarget.width)/10;
					// Linear blend. For example, width 30 towards 130 at step 5 gives (150+650)/10
					// = 80.
					cellHeight =	(cellHeight*(10-animStep) + animStep*zoomTarget.height)/10;
					cellX =			(cellX*(10-animStep) + animStep*zoomTarget.posX)/10;
					cellY =			(cellY*(10-animStep) + animStep*zoomTarget.posY)/10;
					}

				// draw the new selection border
				drawSelectionBorder();
				}

			// keep note of the current cell
			hoverIndex = hover;
			}
			}

			// if something has been changed in the drawing buffers, then update the screen
			if ( needsRepaint )
				{
				// Push the buffer to the image before repainting, or the old frame is drawn.
				buffer.redeliver();
				repaint();
				}

			// no hurry
			try	{ Thread.sleep(20); }
			catch (InterruptedException e) { }
			}
		}

	private Popup createPopup( String string )
		{
		// Reset so an overlay from the previous menu does not carry over.
		overlayImage = null;

		// creates a new Popup object, given the constructor string
		StringTokenizer st = new StringTokenizer(string,", ");

		int cols = Integer.parseInt(st.nextToken());
		int rows = Integer.parseInt(st.nextToken());
		Color bgColor = parseColor(st.nextToken());

		MediaTracker mt = new MediaTracker(this);

		try	{ menuImage = getImage(new URL(getCodeBase(),st.nextToken())); }
		catch (MalformedURLException e) { }

		mt.addImage(menuImage,0);

		if ( st.hasMoreTokens() )
			{
			try	{ overlayImage = getImage(new URL(getCodeBase(),st.nextToken())); }
			catch (MalformedURLException e) { }

			mt.addImage(overlayImage,0);
			}

		// The images must be fully loaded before ArrayImage reads their size and pixels.
		try	{ mt.waitForID(0); }
		catch (InterruptedException e) { }

		if ( overlayImage == null )
			return new Popup(cols,rows,bgColor,new ArrayImage(menuImage),null);
		else
			return new Popup(cols,rows,bgColor,new ArrayImage(menuImage),new ArrayImage(overlayImage));
		}

	/**
	 * Creates one cell per grid slot. A token like "menu2" (any case) opens menus[2], which must
	 * already exist; any other token is a URL relative to the code base.
	 */
	private void parseLinks( Popup menu, String string )
		{
		// Sets up the menu structure from a string of links.
		// These can either be URL's, or MENU<menu number> to jump to another menu.
		StringTokenizer st = new StringTokenizer(string,", ");

		String t;

		for ( int i=0; i < menu.columns*menu.rows; i++ )
		if ( st.hasMoreTokens() )
			{
			// extract the token
			t = st.nextToken();

			if ( t.toUpperCase().matches("MENU[0-9]+") )
				{
				// submenu specified; get the menu number and add it to the menu array
				int menuNr = Integer.parseInt(t.substring(4,t.length()));

				// Setting the parent lets goBack return to this menu.
				menu.addCell(new Cell(menus[menuNr]));

				// mark the link submenu as having a parent menu
				menus[menuNr].parent = menu;
				}
			else
				{
				// regular link specified
				try	{ menu.addCell(new Cell(new URL(getCodeBase(),t))); }
				catch (MalformedURLException e)
					{
					// A token that is no URL gets the default link cell, so the cells after it keep
					// their slots.
					try	{ menu.addCell(new Cell(new URL("http://menus.example/"))); }
					catch (MalformedURLException e2) { }
					}
				}
			}
		else
			{
			// Slots with no link token get a fixed default link cell.
			try	{ menu.addCell(new Cell(new URL("http://menus.example/"))); }
			catch (MalformedURLException e) { }
			}
		}

  	/**
  	 * Only commas separate names, so labels may contain spaces. Slots with no name keep a null
  	 * label.
  	 */
  	private void parseNames( Popup menu, String string )
  		{
  		// Sets up the names of all cells in the menu
  		StringTokenizer st = new StringTokenizer(string,",");

  		for ( int i=0; i < menu.columns*menu.rows; i++ )
			if ( st.hasMoreTokens() )
				menu.cells[i].label = st.nextToken();
  		}

  	/**
  	 * The format is "marginX,marginY,cellWidth,cellHeight"; any other token count keeps the
  	 * defaults.
  	 */
  	private void parseLayout( Popup menu, String string )
  		{
  		StringTokenizer st = new StringTokenizer(string,",");

  		if ( st.countTokens() == 4 )
  			{
  			menu.marginX = Integer.parseInt(st.nextToken());
  			menu.marginY = Integer.parseInt(st.nextToken());
  			menu.cellWidth = Integer.parseInt(st.nextToken());
  			menu.cellHeight = Integer.parseInt(st.nextToken());
  			}
 		}

  	/**
  	 * "RRGGBB" hex in any case. For example, "FF8000" gives (255,128,0); any other length gives
  	 * black.
  	 */
  	private Color parseColor( String string )
  		{
  		string = string.toUpperCase();

  		if ( string.length() != 6 ) return Color.black;

  		return new Color(
  			(hexDigit(string.charAt(0))<<4) | hexDigit(string.charAt(1)),
  			(hexDigit(string.charAt(2))<<4) | hexDigit(string.charAt(3)),
  			(hexDigit(string.charAt(4))<<4) | hexDigit(string.charAt(5))
  			);
  		}

  	/**
  	 * '0' and non-hex characters both give 0.
  	 */
  	private int hexDigit( char c )
  		{
  		switch ( c )
  			{
  			case '1': return 1;
  			case '2': return 2;
  			case '3': return 3;
  			case '4': return 4;
  			case '5': return 5;
  			case '6': return 6;
  			case '7': return 7;
  			case '8': return 8;
  			case '9': return 9;
  			case 'A': return 10;
  			case 'B': return 11;
  			case 'C': return 12;
  			case 'D': return 13;
  			case 'E': return 14;
  			case 'F': return 15;
  			default: return 0;
  			}
  		}

  	private int cellColumnAt( int x )
  		{
  		// A cellWidth of 0 makes every x fall outside, so the division never runs with zero.
  		if (
  			x < currentMenu.posX + currentMenu.marginX ||
  			x >=
  				currentMenu.posX + currentMenu.marginX +
  				currentMenu.cellWidth * currentMenu.columns
  			)
	  		return -1;

  		// For example, posX 0, marginX 4, cellWidth 30 and x 64 give column 2.
  		return ( x - currentMenu.posX - currentMenu.marginX ) / currentMenu.cellWidth;
  		}

  	private int cellRowAt( int y )
  		{
  		if (
  			y < currentMenu.posY + currentMenu.marginY ||
  			y >=
  				currentMenu.posY + currentMenu.marginY +
  				currentMenu.cellHeight * currentMenu.rows
  			)
	  		return -1;

  		return ( y - currentMenu.posY - currentMenu.marginY ) / currentMenu.cellHeight;
  		}

  	private void goBack()
  		{
  		if ( currentMenu.parent != null )
  			{
  			// If the current menu has a parent menu, then go back to it
	  		currentMenu.parent.activeCell = -1;

	  		// Make sure the area previously occupied by the current menu is repainted
	  		redrawPopup(currentMenu);

	  		currentMenu = currentMenu.parent;
	  		// The menu open now is the one that the mouse must stay in.
	  		zoomTarget = currentMenu;
  			}
  		}

	public synchronized boolean handleEvent( Event event )
		{
		// mouse tracking and event generation
		if ( event.target == this )
			{
			// The mouse position is only recorded here; the animation loop reads it every 20 ms.
			if ( event.id == Event.MOUSE_ENTER || event.id == Event.MOUSE_MOVE )
				{
				mouseInside = true;

				mouseX = event.x;
				mouseY = event.y;

				return true;
				}
			else
				if ( event.id == Event.MOUSE_EXIT )
					{
					mouseInside = false;

					return true;
					}
			else
				if ( event.id == Event.MOUSE_DOWN )
					{
					mouseX = event.x;
					mouseY = event.y;

					// No menu is there to hit until run() has loaded them.
					if ( currentMenu == null ) return true;

					// check if and which cell has been hit
					int column = cellColumnAt(mouseX);
					int row = cellRowAt(mouseY);

					// Clicks are ignored while a zoom is running.
					if ( column != -1 && row != -1 && animStep == -1 )
						{
						int cell = column + row*currentMenu.columns;

						// If the clicked cell is associated with a submenu, prepare a zoom animation
						if ( currentMenu.cells[cell].isPopup )
							{
							clickedIndex = cell;
							zoomTarget = currentMenu.cells[cell].submenu;

							// Centre the submenu on the click and clamp it inside the root. For
							// example, root width 400, submenu width 200 and click x 350 give
							// min(250,200) = 200.
							zoomTarget.posX = Math.min(Math.max(mouseX-zoomTarget.width/2,0),
								menus[0].width-zoomTarget.width);
							zoomTarget.posY = Math.min(Math.max(mouseY-zoomTarget.height/2,0),
								menus[0].height-zoomTarget.height);

							animStep = 0;
							}
						else
							getAppletContext().showDocument(currentMenu.cells[cell].url,targetFrame);
						}

					return true;
					}
			}

		return super.handleEvent(event);
		}
	}
