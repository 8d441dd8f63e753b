/*
 * Opens each wizard page in AppletViewer, fills its AWT fields, fires 1.0 action events on the
 * event thread, and compares the generated tag or error text in the result field. Choice and
 * Checkbox changes are made with select or setState and then announced through act, since those
 * calls post no event of their own. The menu test walks nested MenuFrame windows, each opened by
 * an edit button and found through Frame.getFrames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.TextComponent;
import java.io.File;

import org.junit.After;
import org.junit.Test;

/**
 * Runs each wizard from its page in the stand-in browser and drives it with 1.0 action events.
 */
public class WizardTest
	{
	/**
	 * Set by open and disposed by close after each test.
	 */
	private AppletViewer viewer;

	private Applet open( String page ) throws Exception
		{
		viewer = new AppletViewer(new File("../pages/"+page));
		// The window takes its first focus as it opens; a check's focus must come after it.
		for ( int i=0; i < 200 && viewer.getFocusOwner() == null; i++ ) Thread.sleep(10);
		// The wizard is the first applet on each page. Waiting ends after 200 polls of 10 ms,
		// about two seconds, even if no focus owner has appeared.
		return (Applet)viewer.applets.elementAt(0);
		}

	@After
	public void close()
		{
		viewer.dispose();
		}

	/** On the event thread, as a user's click: the X11 text peers are not safe from others. */
	private static void act( Component target ) throws Exception
		{
		EventQueue.invokeAndWait(() -> target.postEvent(new Event(target,Event.ACTION_EVENT,null)));
		}

	private static void type( TextComponent field, String text ) throws Exception
		{
		// setText runs on the event thread for the same reason as act, and raises no action event.
		EventQueue.invokeAndWait(() -> field.setText(text));
		}

	/** The MenuFrame that was opened last. */
	private static MenuFrame newestMenu()
		{
		Frame[] frames = Frame.getFrames();
		// The loop has no end test: with no MenuFrame the index drops below zero and the array
		// access throws, so call this only after an edit button has opened one.
		for ( int i=frames.length-1; ; i-- )
			if ( frames[i] instanceof MenuFrame ) return (MenuFrame)frames[i];
		}

	private static void focused( Component field ) throws InterruptedException
		{
		// Polls for up to about two seconds because focus moves asynchronously, then asserts, so a
		// timeout fails showing both owners.
		for ( int i=0; i < 200 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != field; i++ )
			Thread.sleep(10);
		assertEquals(field,KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
		}

	@Test
	public void bumpzWritesTheTagOrOnlyTheFirstFailingCheck() throws Exception
		{
		BumpzWizard w = (BumpzWizard)open("bumpz-wizard.html");
		type(w.nameField,"face.gif");
		type(w.widthField,"120");
		type(w.heightField,"80");
		type(w.sizeField,"30");
		// Index 7 is the entry that enables colorField, as the next assertion checks.
		w.colorChoice.select(7);
		act(w.colorChoice);
		assertTrue(w.colorField.isEnabled());
		type(w.colorField,"123ABC");
		type(w.linkField,"next.html");
		type(w.targetField,"main");
		act(w.generateButton);
		assertEquals("<APPLET code=\"Bumpz.class\" archive=\"bumpz.jar\" width=120 height=80>\n"+
			"<PARAM name=\"cabbase\" value=\"bumpz.cab\">\n<PARAM name=\"image\" value=\"face.gif\">\n"+
			"<PARAM name=\"size\" value=\"30\">\n<PARAM name=\"color\" value=\"123ABC\">\n"+
			"<PARAM name=\"link\" value=\"next.html\">\n<PARAM name=\"target\" value=\"main\">\n</APPLET>",w.result.getText());

		// Width and height both fail; only the first check speaks.
		type(w.widthField,"abc");
		type(w.heightField,"0");
		act(w.generateButton);
		assertEquals("The width should be a number",w.result.getText());
		focused(w.widthField);
		}

	@Test
	public void lenzWritesTheShapeAndChecksTheRadius() throws Exception
		{
		LenzWizard w = (LenzWizard)open("lenz-wizard.html");
		type(w.nameField,"face.gif");
		type(w.widthField,"64");
		type(w.heightField,"64");
		type(w.sizeField,"20");
		// Shape index 1 comes out as Pyramid, and colour index 2 as 00FF00, in the expected tag.
		w.shapeChoice.select(1);
		w.colorChoice.select(2);
		type(w.targetField,"main");
		act(w.generateButton);
		assertEquals("<APPLET code=\"Lenz.class\" archive=\"lenz.jar\" width=64 height=64>\n"+
			"<PARAM name=\"cabbase\" value=\"lenz.cab\">\n<PARAM name=\"image\" value=\"face.gif\">\n"+
			"<PARAM name=\"shape\" value=\"Pyramid\">\n<PARAM name=\"size\" value=\"20\">\n"+
			"<PARAM name=\"color\" value=\"00FF00\">\n</APPLET>",w.result.getText());

		// A radius of 0 fails even though every other field still holds values that passed.
		type(w.sizeField,"0");
		act(w.generateButton);
		assertEquals("The radius should be greater than 0",w.result.getText());
		focused(w.sizeField);
		}

	/**
	 * Marks the parent's current cell as a popup named name and opens its editor with editButton.
	 * It then fills the new window's image and its first cell's name and link, and returns that
	 * window so it can be nested further.
	 */
	private static MenuFrame editPopup( MenuFrame menu, String name, String image, String cellName, String link ) throws Exception
		{
		type(menu.cellNameField,name);
		menu.popupRadio.setState(true);
		act(menu.popupRadio);
		act(menu.editButton);
		MenuFrame popup = newestMenu();
		type(popup.imageField,image);
		type(popup.cellNameField,cellName);
		type(popup.linkField,link);
		return popup;
		}

	@Test
	public void menuWizardNumbersSubmenusDepthFirstAndStopsAtAnEmptyCell() throws Exception
		{
		JMSWizard w = (JMSWizard)open("jms-wizard.html");
		type(w.widthField,"300");
		type(w.heightField,"100");
		act(w.editButton);
		MenuFrame root = newestMenu();
		type(root.imageField,"menu.gif");
		type(root.alphaField,"overlay.gif");
		// Index 2 gives three columns, the 3 in menu0's value 3,1.
		root.colChoice.select(2);
		act(root.colChoice);
		type(root.cellNameField,"Home");
		type(root.linkField,"home.html");

		root.xChoice.select(1);
		act(root.xChoice);
		// Products takes menu1 and its Inner cell takes menu2 before News, visited later, takes
		// menu3: submenus are numbered depth first. The empty link typed for Inner becomes menu2
		// once Inner is made a popup.
		MenuFrame products = editPopup(root,"Products","sub.gif","Inner","");
		editPopup(products,"Inner","pic0.gif","Deep","deep.html");

		root.xChoice.select(2);
		act(root.xChoice);
		MenuFrame news = editPopup(root,"News","pic1.gif","Today","today.html");
		// Clearing cellCheckbox makes the wizard write a cell3 PARAM from the insets and size,
		// 1,2,30,40. The menus left checked get no cell PARAM.
		news.cellCheckbox.setState(false);
		act(news.cellCheckbox);
		type(news.xinsetField,"1");
		type(news.yinsetField,"2");
		type(news.widthField,"30");
		type(news.heightField,"40");
		act(root.finishButton);

		act(w.generateButton);
		String html = "<APPLET code=\"JMSPopupMenu.class\" archive=\"jms.jar\" width=300 height=100>\n"+
			"<PARAM name=\"cabbase\" value=\"jms.cab\">"+
			"<PARAM name=\"menu0\" value=\"3,1,FF0000,menu.gif,overlay.gif\">\n"+
			"<PARAM name=\"names0\" value=\"Home,Products,News\">\n<PARAM name=\"links0\" value=\"home.html,menu1,menu3\">\n"+
			"<PARAM name=\"menu1\" value=\"1,1,FF0000,sub.gif\">\n"+
			"<PARAM name=\"names1\" value=\"Inner\">\n<PARAM name=\"links1\" value=\"menu2\">\n"+
			"<PARAM name=\"menu2\" value=\"1,1,FF0000,pic0.gif\">\n"+
			"<PARAM name=\"names2\" value=\"Deep\">\n<PARAM name=\"links2\" value=\"deep.html\">\n"+
			"<PARAM name=\"menu3\" value=\"1,1,FF0000,pic1.gif\">\n<PARAM name=\"cell3\" value=\"1,2,30,40\">\n"+
			"<PARAM name=\"names3\" value=\"Today\">\n<PARAM name=\"links3\" value=\"today.html\">\n</APPLET>";
		assertEquals(html,w.result.getText());

		// Empty the first cell's name while the third is shown: nothing is written, and the
		// hidden window comes back with the first cell loaded.
		root.xChoice.select(0);
		act(root.xChoice);
		type(root.cellNameField,"");
		root.xChoice.select(2);
		act(root.xChoice);
		act(root.finishButton);
		act(w.generateButton);
		assertEquals(html,w.result.getText());
		assertTrue(root.isVisible());
		assertEquals(0,root.xChoice.getSelectedIndex());
		assertEquals("home.html",root.linkField.getText());

		// Fewer columns while the third cell is shown: the fields follow the chooser to the first.
		root.xChoice.select(2);
		act(root.xChoice);
		// Index 1 means two columns, so cell index 2 no longer exists, and the fields reload the
		// first cell's link.
		root.colChoice.select(1);
		act(root.colChoice);
		assertEquals("home.html",root.linkField.getText());
		}
	}
