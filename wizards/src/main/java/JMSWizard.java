/*
 * Builds the HTML APPLET tag for the JMSPopupMenu applet. Width, height and target come from
 * fields that init sets up, and the menu contents come from a MenuFrame that editButton_Clicked
 * creates on first use and shows. generateButton_Clicked writes the tag header, has the MenuFrame
 * append its own parameters to the result TextArea, and closes the tag. handleEvent dispatches the
 * two button actions.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;

public class JMSWizard extends Applet {
  
  /**
   * Does nothing, and does not even clear result, until the edit button has created mainMenu and
   * mainMenu.check() returns true. Width and height are not validated here and are copied as
   * typed.
   */
  void generateButton_Clicked(Event event) {
    if (mainMenu!=null && mainMenu.check()) {
      result.setText("");
      result.appendText("<APPLET code=\"JMSPopupMenu.class\" archive=\"jms.jar\" width="+widthField.getText()+" height="+heightField.getText()+">\n");
      result.appendText("<PARAM name=\"cabbase\" value=\"jms.cab\">");
      // Target is written whenever it is non-empty, because this wizard has no link field to
      // depend on.
      if (!targetField.getText().equals("")) {
        result.appendText("<PARAM name=\"target\" value=\""+targetField.getText()+"\">\n");
      }
      mainMenu.getHTML(result,0);
      result.appendText("</APPLET>");    
    }
  }
  
  /**
   * Creates the MenuFrame on the first click and reuses the same instance afterwards, so later
   * clicks show that same frame again.
   */
  void editButton_Clicked(Event event) {
    if (mainMenu==null) {
      mainMenu=new MenuFrame();
    }
    mainMenu.show();
  }
  
  public void init() {
    super.init();
    setLayout(null);
    addNotify();
    resize(600, 400);
    setForeground(Color.white);
    setBackground(new Color(7774));
    label1=new Label("Width:");
    label1.reshape(10,0,140,24);
    add(label1);
    widthField=new TextField();
    widthField.setText("0");
    widthField.reshape(150,0,150,24);
    widthField.setForeground(Color.black);
    widthField.setBackground(Color.white);
    add(widthField);
    label2=new Label("Height:");
    label2.reshape(310,0,140,24);
    add(label2);
    heightField=new TextField();
    heightField.setText("0");
    heightField.reshape(450,0,150,24);
    heightField.setForeground(Color.black);
    heightField.setBackground(Color.white);
    add(heightField);
    label3=new Label("Target frame (optional)");
    label3.reshape(10,32,290,24);
    add(label3);
    targetField=new TextField();
    targetField.reshape(300,32,300,24);
    targetField.setForeground(Color.black);
    targetField.setBackground(Color.white);
    add(targetField);
    editButton=new Button("Edit main menu...");
    editButton.reshape(150,64,300,24);
    editButton.setForeground(Color.black);
    add(editButton);
    
    generateButton=new Button("Generate html code");
    generateButton.reshape(150,112,300,24);
    generateButton.setForeground(Color.black);
    add(generateButton);
    result=new TextArea();
    result.reshape(0,160,600,240);
    result.setForeground(Color.black);
    result.setBackground(Color.white);
    add(result);
  }
  
  public boolean handleEvent(Event event) {
    if (event.target == editButton && event.id == Event.ACTION_EVENT) {
      editButton_Clicked(event);
      return true;
    } else if (event.target == generateButton && event.id == Event.ACTION_EVENT) {
      generateButton_Clicked(event);
      return true;
    } else {
      return super.handleEvent(event);
    }
  }
  
  /**
   * Null until editButton_Clicked first runs; generateButton_Clicked checks for that before using
   * it.
   */
  private MenuFrame mainMenu; 
  Label label1;
  TextField widthField;
  Label label2;
  TextField heightField;
  Label label3;
  TextField targetField;
  Button generateButton;
  TextArea result;
  Button editButton;
}
