/*
 * Lets the user type or dictate a line of text, style it in a live preview, and hand it back as a
 * cropped bitmap. onCreate inflates the layout and binds the views through findViews. It then
 * attaches the gradient, emboss, font and size listeners, while onClick handles the toolbar
 * buttons that slide one bottom panel into view and hide the others. Every styling action writes
 * to previewText or its Paint, so that view is the state all handlers share. Final done renders
 * textFrame through cropTextBitmap, stores the result in the static resultBitmap, sets RESULT_OK
 * and finishes, while the back button finishes without setting a result.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.flask.colorpicker.ColorChangeListener;
import com.flask.colorpicker.ColorPickerDialogBuilder;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.ColorSelectedListener;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import unnamed.FontProvider;
import unnamed.GradientShaderFactory;

/**
 * Activity that serves as the click listener for its own toolbar image buttons. Its public fields
 * hold the bound views and the current style choices, and every handler reads and writes them.
 */
public class TextDemoActivity extends AppCompatActivity implements View.OnClickListener {
    public FrameLayout mainFrame, textFrame;
    public LinearLayout sizeSeekLayout, gradientLayout;
    public ImageView doneButton, sizeDoneButton, sizeButton, enterTextButton,colorButton, styleButton, finalDoneButton,backButton, gradientButton, gradientDoneButton;
    public EditText textInput;
    public GridView fontGrid;
    /**
     * Pixel size of previewText, read again on each gradient click and passed as the point that
     * bounds the gradient.
     */
    public int textWidth, textHeight;
    public GradientShaderFactory gradientHelper;
    public TextView shaderButton;
    public Context context;
    /**
     * Last committed string, from the done button or a speech result. Each gradient click writes
     * it back into the preview.
     */
    public String text;
    public CardView textCard;
    public TextView previewText;
    public RadioGroup styleRadioGroup;
    public DiscreteSeekBar sizeSeekBar;
    public Snackbar snackbar;
    public TextView snackbarText;
    /**
     * Starting color of the picker dialog. The picker listeners take a parameter with this same
     * name, which shadows the field inside them.
     */
    public int selectedColor = Color.WHITE;
    public Random random = new Random();
    /**
     * Shader from the most recent gradient click, the same object that is set on previewText's
     * paint.
     */
    public Shader shader;
    /**
     * Static so the cropped text bitmap outlives this activity. It is written only on final done,
     * just before setResult(RESULT_OK).
     */
    public static Bitmap resultBitmap;
    /**
     * Text size in sp that mirrors the seek bar. The value 25 is also where the bar is placed at
     * the end of onCreate.
     */
    public int textSize = 25;


    /**
     * Binds every view field and registers this activity as the click listener of ten image
     * buttons, which onClick tells apart by id. It must run after setContentView and before
     * onCreate attaches its listeners, because those listeners use the fields filled in here.
     */
    public final void findViews() {
        textInput = (EditText) findViewById(R.id.ET_text);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        doneButton.setOnClickListener(this);
        LinearLayout textLayout = findViewById(R.id.llEnter_text);
        enterTextButton = (ImageView) findViewById(R.id.iv_Enter_text);
        enterTextButton.setOnClickListener(this);
        LinearLayout sizeLayout = findViewById(R.id.llSize);
        sizeButton = (ImageView) findViewById(R.id.iv_size);
        sizeButton.setOnClickListener(this);
        previewText = (TextView) findViewById(R.id.TV_Text);
        textCard = (CardView) findViewById(R.id.CV_TEXT);
        mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        LinearLayout colorLayout = findViewById(R.id.llcolor);
        colorButton = (ImageView) findViewById(R.id.iv_color);
        colorButton.setOnClickListener(this);
        sizeDoneButton = (ImageView) findViewById(R.id.iv_DoneSize);
        sizeDoneButton.setOnClickListener(this);
        sizeSeekLayout = findViewById(R.id.llSizeSeek);
        sizeSeekBar = findViewById(R.id.sizeseekBar);
        fontGrid = (GridView) findViewById(R.id.grid_font);
        // Entry i shows a sample in FontProvider's font i.
        fontGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Collections.nCopies(30, "Abc")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 is a plain TextView layout, so the cast holds. Because
                // convertView may be a recycled row that shows another font, the typeface is set
                // on every call, not only for new views.
                TextView sample = (TextView) super.getView(position, convertView, parent);
                sample.setTypeface(FontProvider.font(getContext(), position));
                return sample;
            }
        });
        styleButton = (ImageView) findViewById(R.id.iv_style);
        styleButton.setOnClickListener(this);
        LinearLayout styleLayout = findViewById(R.id.llstyle);
        backButton = (ImageView) findViewById(R.id.fback);
        backButton.setOnClickListener(this);
        finalDoneButton = (ImageView) findViewById(R.id.final_done);
        finalDoneButton.setOnClickListener(this);
        textFrame = findViewById(R.id.FLText);
        gradientButton = (ImageView) findViewById(R.id.iv_gradiont);
        gradientButton.setOnClickListener(this);
        shaderButton = findViewById(R.id.btn);
        styleRadioGroup = findViewById(R.id.rg);
        gradientDoneButton = (ImageView) findViewById(R.id.iv_DoneGradiont);
        gradientDoneButton.setOnClickListener(this);
        gradientLayout = findViewById(R.id.gradient);

    }

    /**
     * Tells the user that repeated gradient clicks give different gradients. It is shown each time
     * the gradient panel opens, and OK simply dismisses it.
     */
    public final void showGradientHint(){
        final AlertDialog alertDialog = new AlertDialog.Builder(TextDemoActivity.this).create();
        alertDialog.setMessage("Mutiple Click to apply different gradient text");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Opens a flower-style color wheel at selectedColor, with the hex edit box shown and its text
     * in colorPrimary. Only the OK button changes the preview, and cancel leaves it as it was.
     */
    public final void showColorPicker() {
        ColorPickerDialogBuilder.with(this)
                .initialColor(selectedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorChangedListener(new ColorChangeListener() {
                    // Colors seen while dragging the wheel are ignored, so the preview changes
                    // only when the user confirms.
                    @Override
                    public void onColorChanged(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorSelectedListener() {
                    @Override
                    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The shader and mask filter are cleared first. A Paint that holds a
                        // shader draws the gradient instead of the text color, so without this
                        // step the chosen color would not show, and any emboss style is dropped
                        // along with it.
                        previewText.getPaint().setMaskFilter(null);
                        previewText.getPaint().setShader(null);
                        previewText.setTextColor(selectedColor);

                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                String s = Integer.toHexString(color);
                                sb.append("\r\n#" + s.toUpperCase());
                            }

                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    // Cancel does nothing further, and the dialog closes with the preview
                    // unchanged.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                .build()
                .show();
    }

    /**
     * Reads the input before clearing it, so that text and the preview both get the typed string
     * and the box is empty the next time the entry card opens.
     */
    public final void submitText() {
        text = textInput.getText().toString();
        previewText.setText(textInput.getText().toString());
        textInput.getText().clear();
    }

    // Renders the text frame and trims the transparent margins around the text.
    public final Bitmap cropTextBitmap() {
        // The drawing cache has to be enabled before getDrawingCache can return the frame's
        // rendered pixels, and it is switched off again once the bitmap has been made.
        textFrame.setDrawingCacheEnabled(true);

        Bitmap textBitmap = Bitmap.createBitmap(textFrame.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            textBitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        textFrame.setDrawingCacheEnabled(false);
        // If no pixel is nonzero, all four margins keep their starting values. The width then
        // passed to createBitmap is width minus two widths, a negative number, and the call throws
        // IllegalArgumentException. The trim check on final done keeps text made only of spaces
        // out of here.
        int height = textBitmap.getHeight();
        int width = textBitmap.getWidth();
        // All four margins start at their largest value, so any pixel that is not fully zero
        // shrinks them. left and top hold the first opaque column and row, while right and bottom
        // count the empty columns and rows past the last opaque one, not a coordinate.
        int top = height;
        int bottom = top;
        int left = width;
        int right = left;
        // Visits every pixel column by column with getPixel, so the cost grows with width times
        // height of the frame.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (textBitmap.getPixel(x, y) != 0x0) {
                    if (x < left) left = x;
                    if (width - x - 1 < right) right = width - x - 1;
                    if (y < top) top = y;
                    if (height - y - 1 < bottom) bottom = height - y - 1;
                }

            }
        }

        // Worked example: width 100 with opaque columns 10 to 89 gives left 10 and right 10, so
        // the result starts at column 10 and is 80 columns wide. Rows follow the same rule with
        // top and bottom.
        return Bitmap.createBitmap(
                textBitmap, left, top,
                width - left - right, height - top - bottom);
    }

    /**
     * Handles request code 41, whose result carries the speech recognizer's matches under
     * RecognizerIntent.EXTRA_RESULTS. Other request codes, and results that are cancelled or carry
     * no data, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 41:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first match in the list becomes both the committed text and the preview,
                    // the same two places submitText fills.
                    text = result.get(0);
                    previewText.setText(result.get(0));
                }
                break;
        }
    }

    /**
     * Dispatches on the clicked view's id. The color, size, style, gradient and final done buttons
     * refuse to act while the preview is empty and show a snackbar instead, its text styled in
     * colorPrimary at 16sp. Opening any panel hides the others so that two panels never overlap.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_color: {
                // Uses isEmpty without trim, so a preview made only of spaces passes this check,
                // though final done still rejects it.
                if(previewText.getText().toString().isEmpty()){
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    snackbarText = sbView.findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    snackbarText.setTextSize(16);
                    snackbar.show();
                }else {
                    // The picker dialog opens over the screen, all four panels are hidden, and
                    // StartAppAd.showAd is called.
                    showColorPicker();
                    sizeSeekLayout.setVisibility(View.INVISIBLE);
                    textCard.setVisibility(View.INVISIBLE);
                    fontGrid.setVisibility(View.INVISIBLE);
                    gradientLayout.setVisibility(View.INVISIBLE);
                    StartAppAd.showAd(this);
                }
                break;
            }
            // Entering text needs no guard because it is how the preview first gets text. The card
            // slides up and the other panels are hidden.
            case R.id.iv_Enter_text: {
                textCard.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                textCard.setVisibility(View.VISIBLE);
                sizeSeekLayout.setVisibility(View.INVISIBLE);
                fontGrid.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);
                StartAppAd.showAd(this);
                break;
            }
            case R.id.iv_done:
                // Empty input puts an error on the field and keeps the card open, so the preview
                // is never set to an empty string here.
                if (textInput.getText().toString().isEmpty()) {
                    textInput.setError("Please Enter Text");
                } else {
                    // The soft keyboard is hidden through doneButton's window token before the
                    // card slides down.
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(doneButton.getWindowToken(), 0);
                    textCard.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    // Commits the text before the card is hidden, so the preview already shows it
                    // when the card goes.
                    submitText();
                    textCard.setVisibility(View.INVISIBLE);
                }
                break;
            // Shows the size bar only when the preview has text. The bar's listener applies each
            // new value to the preview at once.
            case R.id.iv_size: {
                if(previewText.getText().toString().isEmpty()){
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    snackbarText = sbView.findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    snackbarText.setTextSize(16);
                    snackbar.show();
                }else {
                    sizeSeekLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    sizeSeekLayout.setVisibility(View.VISIBLE);
                    textCard.setVisibility(View.INVISIBLE);
                    fontGrid.setVisibility(View.INVISIBLE);
                    gradientLayout.setVisibility(View.INVISIBLE);
                }
                break;
            }
            // Closes the size bar. The text keeps the last bar value, because the listener applied
            // it while the bar moved.
            case R.id.iv_DoneSize: {
                sizeSeekLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                sizeSeekLayout.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.iv_style: {
                if(previewText.getText().toString().isEmpty()){
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    snackbarText = sbView.findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    snackbarText.setTextSize(16);
                    snackbar.show();
                }else {
                    // The font grid slides up, and a tap on an entry applies that font and closes
                    // the grid again.
                    fontGrid.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    fontGrid.setVisibility(View.VISIBLE);
                    sizeSeekLayout.setVisibility(View.INVISIBLE);
                    textCard.setVisibility(View.INVISIBLE);
                    gradientLayout.setVisibility(View.INVISIBLE);
                    StartAppAd.showAd(this);
                }
                break;
            }
            // Opens the gradient panel and the hint dialog. The gradient itself is applied only
            // when shaderButton is clicked.
            case R.id.iv_gradiont:
                if(previewText.getText().toString().isEmpty()){
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    snackbarText = sbView.findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    snackbarText.setTextSize(16);
                    snackbar.show();
                }
                else {
                    showGradientHint();
                    gradientLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    gradientLayout.setVisibility(View.VISIBLE);
                    sizeSeekLayout.setVisibility(View.INVISIBLE);
                    textCard.setVisibility(View.INVISIBLE);
                    fontGrid.setVisibility(View.INVISIBLE);
                }
                break;
            // Hides the gradient panel. The last gradient stays on the preview's paint.
            case R.id.iv_DoneGradiont:
                gradientLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                gradientLayout.setVisibility(View.INVISIBLE);
                break;
            // Finishes without calling setResult, so the caller gets the default RESULT_CANCELED
            // and resultBitmap keeps whatever it held before.
            case R.id.fback:
                sizeSeekLayout.setVisibility(View.INVISIBLE);
                textCard.setVisibility(View.INVISIBLE);
                fontGrid.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);
                TextDemoActivity.this.finish();
                break;
            case R.id.final_done:
                // Text of spaces alone draws nothing to crop, so it counts as no text.
                if(previewText.getText().toString().trim().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    snackbarText = sbView.findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    snackbarText.setTextSize(16);
                    snackbar.show();
                }else {
                    // All panels are hidden before the frame is captured and the activity
                    // finishes.
                    sizeSeekLayout.setVisibility(View.INVISIBLE);
                    textCard.setVisibility(View.INVISIBLE);
                    fontGrid.setVisibility(View.INVISIBLE);
                    gradientLayout.setVisibility(View.INVISIBLE);
                    // resultBitmap is static and is assigned before setResult, so it is already
                    // set when the caller sees RESULT_OK. This branch only runs when the preview
                    // text holds more than spaces.
                    resultBitmap = cropTextBitmap();
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }

    }



    /**
     * Sets up the screen in order: the layout, the banner, the status bar color, the view binding,
     * and then the listeners that depend on the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        Banner startAppBanner = findViewById(R.id.startappbanner);
        // The banner ad starts loading as soon as the layout is set.
        startAppBanner.loadAd();
        // The status bar color calls exist from Lollipop on, so older versions skip them and keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        }
        findViews();

        // Each click builds a new GradientShaderFactory sized to the preview as it is laid out at
        // that moment, then picks one of three gradients at random.
        shaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textWidth = previewText.getWidth();
                textHeight = previewText.getHeight();
                gradientHelper = new GradientShaderFactory(context, new Point(textWidth, textHeight));
                // nextInt(3) returns 0, 1 or 2, one value for each gradient, so two clicks in a
                // row can pick the same gradient.
                int r = random.nextInt(3);
                if (r == 0) {
                    shader = gradientHelper.firstGradient();
                    // Writes the committed text back into the preview, replacing what it showed,
                    // before the new shader goes on.
                    previewText.setText(text);
                } else if (r == 1) {
                    shader = gradientHelper.secondGradient();
                    previewText.setText(text);
                } else {
                    shader = gradientHelper.thirdGradient();
                    previewText.setText(text);
                }
                // The view is switched to a software layer before the shader is set. The layer
                // type stays on the view, so later mask filters from the style radio group also
                // draw on it.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                previewText.getPaint().setShader(shader);
            }
        });

        // Sets or clears an EmbossMaskFilter on the preview's paint for the checked style. An id
        // that matches no branch leaves the paint unchanged.
        styleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Normal removes any emboss or deboss filter but leaves the color and any shader
                // as they are.
                if (checkedId == R.id.rb_normal) {
                    previewText.getPaint().setMaskFilter(null);
                } else if (checkedId == R.id.rb_emboss) {
                    previewText.getPaint().setMaskFilter(
                            new EmbossMaskFilter(
                                    new float[]{1, 5, 1}, //要投影漫射过程中的向量
                                    0.8f, //要应用环境光强度的数量
                                    8f, //在浮雕处理过程中应用的镜面反射的数量
                                    7f //要应用模糊量
                            )
                    );
                } else if (checkedId == R.id.rb_deboss) {
                    // Compared with emboss, this light vector flips the sign of its y component
                    // and uses a stronger specular value, 13 instead of 8, so the light falls from
                    // the opposite vertical side.
                    previewText.getPaint().setMaskFilter(
                            new EmbossMaskFilter(
                                    new float[]{0, -1, 0.5f}, //要投影漫射过程中的向量
                                    0.8f, //要应用环境光强度的数量
                                    13f, //在浮雕处理过程中应用的镜面反射的数量
                                    7f //要应用模糊量
                            )
                    );
                }
            }
        });


        // Applies the chosen font to the preview, then closes the grid.
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Positions 0 to 29 each map to one FontProvider method. The adapter holds thirty
                // entries, so a click stays in that range. Any other position would leave the
                // typeface unchanged and only close the grid.
                if (position == 0) {
                    previewText.setTypeface(FontProvider.firstFont(getApplicationContext()));
                } else if (position == 1) {
                    previewText.setTypeface(FontProvider.secondFont(getApplicationContext()));
                } else if (position == 2) {
                    previewText.setTypeface(FontProvider.thirdFont(getApplicationContext()));
                } else if (position == 3) {
                    previewText.setTypeface(FontProvider.fourthFont(getApplicationContext()));
                } else if (position == 4) {
                    previewText.setTypeface(FontProvider.fifthFont(getApplicationContext()));
                } else if (position == 5) {
                    previewText.setTypeface(FontProvider.sixthFont(getApplicationContext()));
                } else if (position == 6) {
                    previewText.setTypeface(FontProvider.seventhFont(getApplicationContext()));
                } else if (position == 7) {
                    previewText.setTypeface(FontProvider.eighthFont(getApplicationContext()));
                } else if (position == 8) {
                    previewText.setTypeface(FontProvider.ninthFont(getApplicationContext()));
                } else if (position == 9) {
                    previewText.setTypeface(FontProvider.tenthFont(getApplicationContext()));
                } else if (position == 10) {
                    previewText.setTypeface(FontProvider.eleventhFont(getApplicationContext()));
                } else if (position == 11) {
                    previewText.setTypeface(FontProvider.twelfthFont(getApplicationContext()));
                } else if (position == 12) {
                    previewText.setTypeface(FontProvider.thirteenthFont(getApplicationContext()));
                } else if (position == 13) {
                    previewText.setTypeface(FontProvider.fourteenthFont(getApplicationContext()));
                } else if (position == 14) {
                    previewText.setTypeface(FontProvider.fifteenthFont(getApplicationContext()));
                } else if (position == 15) {
                    previewText.setTypeface(FontProvider.sixteenthFont(getApplicationContext()));
                } else if (position == 16) {
                    previewText.setTypeface(FontProvider.seventeenthFont(getApplicationContext()));
                } else if (position == 17) {
                    previewText.setTypeface(FontProvider.eighteenthFont(getApplicationContext()));
                } else if (position == 18) {
                    previewText.setTypeface(FontProvider.nineteenthFont(getApplicationContext()));
                } else if (position == 19) {
                    previewText.setTypeface(FontProvider.twentiethFont(getApplicationContext()));
                } else if (position == 20) {
                    previewText.setTypeface(FontProvider.twentyFirstFont(getApplicationContext()));
                } else if (position == 21) {
                    previewText.setTypeface(FontProvider.twentySecondFont(getApplicationContext()));
                } else if (position == 22) {
                    previewText.setTypeface(FontProvider.twentyThirdFont(getApplicationContext()));
                } else if (position == 23) {
                    previewText.setTypeface(FontProvider.twentyFourthFont(getApplicationContext()));
                } else if (position == 24) {
                    previewText.setTypeface(FontProvider.twentyFifthFont(getApplicationContext()));
                } else if (position == 25) {
                    previewText.setTypeface(FontProvider.twentySixthFont(getApplicationContext()));
                } else if (position == 26) {
                    previewText.setTypeface(FontProvider.twentySeventhFont(getApplicationContext()));
                } else if (position == 27) {
                    previewText.setTypeface(FontProvider.twentyEighthFont(getApplicationContext()));
                } else if (position == 28) {
                    previewText.setTypeface(FontProvider.twentyNinthFont(getApplicationContext()));
                } else if (position == 29) {
                    previewText.setTypeface(FontProvider.thirtiethFont(getApplicationContext()));
                }
                // Picking a font closes the grid at once, with no separate done button.
                fontGrid.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                fontGrid.setVisibility(View.INVISIBLE);
            }
        });

        // Keeps textSize and the preview in step with the bar. The touch start and stop callbacks
        // do nothing.
        sizeSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // TextView.setTextSize(float) reads the value as sp, so a bar value of 25 means 25
                // sp.
                textSize = value;
                previewText.setTextSize(value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
        // Places the bar at the starting textSize of 25, after the listener has been attached.
        sizeSeekBar.setProgress(textSize);

    }

    /**
     * Adds nothing to the base onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
