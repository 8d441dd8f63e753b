import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Event;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs pages/menu.html in the stand-in browser: MENU, 300x100 in three cells (Home, Products with
 * a submenu, News), and PIC, which follows MENU's hover messages.
 */
public class MenuTest
	{
	// The placeholder colours of menu.gif, sub.gif and pic0..2.gif; overlay.gif is grey 0x80.
	private static final int ROOT = 0x2040C0, SUB = 0xE0A020, PIC0 = 0x20A040, PIC1 = 0xC02060, PIC2 = 0x6020C0;

	private AppletViewer viewer;
	private JMSPopupMenu menu;
	private JMSImage pic;

	@Before
	public void open() throws Exception
		{
		// The path is relative to the working directory, so the tests must run from a folder next
		// to pages.
		open(new File("../pages/menu.html"),0);
		}

	/** MENU is the applet numbered first, and PIC the one after it. */
	private void open( File page, int first ) throws Exception
		{
		viewer = new AppletViewer(page);
		menu = (JMSPopupMenu)viewer.applets.elementAt(first);
		pic = (JMSImage)viewer.applets.elementAt(first+1);
		}

	/** Opens html as a page of its own in place of menu.html. */
	private void open( String html, int first ) throws Exception
		{
		File page = File.createTempFile("page",".html");
		page.deleteOnExit();
		Files.write(page.toPath(),html.getBytes());
		// Disposes the viewer that @Before opened; @After then disposes this one.
		close();
		open(page,first);
		}

	/**
	 * The menu is not stopped here: Thread.stop, which stop() calls, can kill the menu inside an
	 * AWT lock while it repaints, and leave that lock held for good.
	 */
	@After
	public void close()
		{
		viewer.dispose();
		}

	private static void waitFor( BooleanSupplier condition ) throws InterruptedException
		{
		// Polls up to 500 times at 10 ms, about five seconds. The assert checks once more, so a
		// condition with side effects runs again.
		for ( int i=0; i < 500 && !condition.getAsBoolean(); i++ ) Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
		}

	private static void mouse( Component c, int id, int x, int y )
		{
		c.postEvent(new Event(c,0,id,x,y,0,0));
		}

	/** Moves over MENU until the status line shows name. */
	private void hover( int x, int y, String name ) throws InterruptedException
		{
		// The move is posted again on every poll, since the status line can lag behind a single
		// event.
		waitFor(() -> { mouse(menu,Event.MOUSE_MOVE,x,y); return name.equals(viewer.status.getText()); });
		}

	private static int pixel( Component c, int x, int y )
		{
		BufferedImage image = new BufferedImage(c.getWidth(),c.getHeight(),BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		// The mask drops alpha so results compare with the 0xRRGGBB constants.
		return image.getRGB(x,y)&0xFFFFFF;
		}

	private static void shows( Component c, int x, int y, int rgb ) throws InterruptedException
		{
		waitFor(() -> pixel(c,x,y) == rgb);
		}

	@Test
	public void hoverFramesTheCellAndAClickShowsItsLinkInTheTarget() throws Exception
		{
		hover(50,50,"Home");
		shows(menu,1,50,0xFFFF00);
		// Cell 0 is x 0 to 99 of 300/3. The frame reaches x 98 and the bottom row 99, but not x 2.
		assertEquals(0xFFFF00,pixel(menu,98,99));
		assertEquals(ROOT,pixel(menu,2,50));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// showDocument prints its target. The finally restores System.out even if the click
		// throws.
		System.setOut(new PrintStream(printed,true));
		try	{ mouse(menu,Event.MOUSE_DOWN,50,50); }
		finally { System.setOut(out); }
		assertTrue(printed.toString(),printed.toString().trim().endsWith("/pages/home.html in main"));
		}

	/** Each channel: the root under the overlay's 0x7F share, plus the submenu's 0x80 share. */
	private static int blend( int under, int over )
		{
		int rgb = 0;
		// Example: under 0x40 and over 0xA0 give 0x1F + 0x50 = 0x6F. The largest sum, 0x7E + 0x7F,
		// never carries into the next channel.
		for ( int shift=0; shift < 24; shift+=8 )
			rgb |= (((under>>shift&0xFF)*0x7F>>8) + ((over>>shift&0xFF)*0x80>>8))<<shift;
		return rgb;
		}

	@Test
	public void popupCellZoomsIntoTheBlendedSubmenuAndLeavingItGoesBack() throws Exception
		{
		hover(150,50,"Products");
		mouse(menu,Event.MOUSE_DOWN,150,50);

		// The 160x100 submenu is centred on the click: x 70 to 230. Its cell PARAM "10,10,70,40"
		// puts the first cell at 80,10.
		hover(100,20,"Alpha");
		shows(menu,80,30,0x00FFFF);
		assertEquals(0x00FFFF,pixel(menu,81,30));
		// x 120 lies inside the submenu (70 to 230) but past the frame at 80 and 81.
		assertEquals(blend(ROOT,SUB),pixel(menu,120,30));
		// x 60 is left of the submenu, so the root shows unblended.
		assertEquals(ROOT,pixel(menu,60,30));
		hover(200,80,"Delta");

		hover(20,50,"Home");
		shows(menu,120,30,ROOT);
		}

	/**
	 * A link may be named menu.html; a zoom from a submenu that the mouse leaves at once goes back
	 * to the root.
	 */
	@Test
	public void leavingANestedSubmenuGoesBackOneLevel() throws Exception
		{
		String pages = new File("../pages").toURI().toString();
		open("<APPLET code=JMSPopupMenu.class width=300 height=100>"+
			"<PARAM name=menu0 value='3,1,FFFF00,"+pages+"menu.gif'><PARAM name=names0 value='A,B,C'>"+
			"<PARAM name=links0 value='a.html,menu1,menu.html'><PARAM name=menu1 value='2,2,00FFFF,"+pages+"sub.gif'>"+
			"<PARAM name=names1 value='S1,S2,S3,S4'><PARAM name=links1 value='s1.html,s2.html,s3.html,menu2'>"+
			"<PARAM name=menu2 value='1,1,FF0000,"+pages+"pic0.gif'><PARAM name=names2 value=T><PARAM name=links2 value=t.html>"+
			"</APPLET><APPLET code=JMSImage.class width=100 height=100></APPLET>",0);

		hover(150,50,"B");
		mouse(menu,Event.MOUSE_DOWN,150,50);
		// The second submenu, centred on 200,75, reaches from 150 to 250, past the first one's
		// right edge at 230.
		hover(200,75,"S4");
		mouse(menu,Event.MOUSE_DOWN,200,75);
		hover(240,25,"T");
		hover(100,80,"S3");
		hover(20,80,"A");

		hover(150,50,"B");
		mouse(menu,Event.MOUSE_DOWN,150,50);
		hover(200,75,"S4");
		mouse(menu,Event.MOUSE_DOWN,200,75);
		mouse(menu,Event.MOUSE_MOVE,100,25);
		hover(250,50,"C");
		}

	/** MENU is found past an applet that has no name. */
	@Test
	public void anUnnamedAppletBeforeTheSenderLeavesTheImageListening() throws Exception
		{
		String pages = new File("../pages").toURI().toString();
		// The temporary page lives elsewhere, so every .gif name after a quote or comma gets the
		// absolute pages URL.
		open("<APPLET code=JMSImage.class width=10 height=10></APPLET>"+new String(Files.readAllBytes(
			new File("../pages/menu.html").toPath())).replaceAll("([\",])(\\w+\\.gif)","$1"+pages+"$2"),1);
		tellPic(50,50,PIC1);
		}

	@Test
	public void stopHaltsTheMenuAndStartRunsItAgain() throws Exception
		{
		hover(50,50,"Home");
		// Stopped while idle, out of the applet, so that it holds no AWT lock.
		mouse(menu,Event.MOUSE_EXIT,0,0);
		// Gives the exit time to be handled before stop.
		Thread.sleep(200);
		menu.stop();
		mouse(menu,Event.MOUSE_MOVE,250,50);
		Thread.sleep(200);
		assertEquals("Home",viewer.status.getText());
		menu.start();
		hover(250,50,"News");
		}

	/**
	 * Leaves MENU and comes back to x,y until PIC shows rgb: PIC hears MENU only once its
	 * connection, which looks first after a second, has found MENU.
	 */
	private void tellPic( int x, int y, int rgb ) throws InterruptedException
		{
		// Up to 100 rounds of 100 ms, about ten seconds.
		for ( int i=0; i < 100 && pixel(pic,50,50) != rgb; i++ )
			{
			mouse(menu,Event.MOUSE_EXIT,0,0);
			Thread.sleep(50);
			mouse(menu,Event.MOUSE_MOVE,x,y);
			Thread.sleep(50);
			}
		assertEquals(rgb,pixel(pic,50,50));
		}

	@Test
	public void menuMessagesReachTheImageUpperCased() throws Exception
		{
		shows(pic,50,50,PIC0);
		tellPic(50,50,PIC1);
		hover(250,50,"News");
		shows(pic,50,50,PIC2);
		}

	@Test
	public void imageFallsBackToFrameZeroAndBroadcastsTheMouse() throws Exception
		{
		Vector heard = new Vector();
		pic.addApplet(new JMSApplet() { public void receiveMessage( String s ) { heard.addElement(s); } });

		tellPic(250,50,PIC2);
		// MENU's "MENU.MOUSE EXIT" matches no event; MENU then leaves the status line alone.
		mouse(menu,Event.MOUSE_EXIT,0,0);
		shows(pic,50,50,PIC0);

		mouse(pic,Event.MOUSE_ENTER,5,5);
		assertEquals("JMSImage v1.0",viewer.status.getText());
		mouse(pic,Event.MOUSE_EXIT,5,5);
		assertEquals("[PIC.MOUSE ENTER, PIC.MOUSE EXIT]",heard.toString());
		}
	}
