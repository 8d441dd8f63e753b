/*
 * A menu cell is either a submenu opener or a URL link; isPopup tells which field is set.
 */
import java.net.URL;

public class Cell
	{
	public String label;
	public boolean isPopup;
	public URL url;
	public Popup submenu;

	public Cell( Popup submenu )
		{
		isPopup = true;
		this.submenu = submenu;
		}

	public Cell( URL url )
		{
		isPopup = false;
		this.url = url;
		}
	}
