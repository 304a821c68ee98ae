/*
 * Displays a document page, image page or whiteboard as an offscreen bitmap and records finger
 * strokes drawn over it. When noInterceptor is on, touches are copied into TouchPoint messages for
 * a background HandlerThread. There, TouchHandler turns them into LinePoints normalized to the
 * drawn frame, sends them through CCAtlasClient every 100 ms and at the end of a stroke, and
 * stores finished strokes in drawingData. Page setters (setDocBackground, setWebViewData,
 * setHistoryData) and layout setters compute drawWidth and drawHeight by fitting the source aspect
 * ratio into the view. drawPage then repaints drawInfo's content at that size, and image pages are
 * first preloaded with Glide so their intrinsic size is known before the DocWebView is told about
 * the page. The UI thread and the handler thread share drawing, path and the draw sizes.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.ccdocview.model.DrawInfo;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocView extends ImageView implements IDocView {

    /**
     * Also the marker for the whiteboard: isWhiteboard compares against this exact spelling, and
     * setDocBackground replaces it with the page's file name.
     */
    private String fileName = "WhiteBorad";
    /**
     * Stays -1 until a page is set; it is sent with every stroke, undo and clear.
     */
    private int pageIndex = -1;
    private int role;

    private String docId = "WhiteBorad";

    /**
     * Size of the source document or image, as given in page data or read from the loaded image.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * Size of the fitted frame: the bitmap is created at this size, stroke points are normalized
     * against it, and it is sent with each stroke.
     */
    private int drawWidth;
    private int drawHeight;

    private PageInfo pageInfo;

    /**
     * Decimal string of the RGB value sent with strokes; for the default "78a7f5",
     * Integer.parseInt with radix 16 gives 7907317, so this holds "7907317".
     */
    private String colorStr;

    private float strokeWidth = 1.5f;
    /**
     * Set by setEraser as the canvas width divided by 200 using integer division, so a 1080-pixel
     * canvas gives 5.
     */
    private float eraserWidth;

    /**
     * Chooses the whiteboard or picture branch in drawPage and rotate; set by setDocBackground
     * from the page mode and URL.
     */
    private boolean whiteboardMode = true;

    private Context context;
    /**
     * Last frame size handed to setWhiteboard or setDocFrame; used as a fallback when the view
     * itself has not been measured yet.
     */
    private CanvasSize canvasSize = new CanvasSize();
    private DocWebView docWebView;

    /**
     * When true, touches draw strokes instead of going to the ImageView.
     */
    private boolean noInterceptor = false;
    private boolean eraserMode;

    private float lastX;
    private float lastY;
    /**
     * True from startStroke until finishStroke; the flush loop and move handling only act while it
     * is set.
     */
    private boolean drawing = false;
    private String drawId;
    /**
     * Live preview of the current stroke, built on the handler thread and painted in onDraw on the
     * UI thread.
     */
    private Path path;
    /**
     * Created lazily on the first touch that is to be drawn; recycle stops it.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Strokes finished on this device, keyed by document id and then page index, each stroke a
     * list of normalized points; clear checks it before clearing the local page.
     */
    public Map<String, Map<Integer, ArrayList<ArrayList<LinePoint>>>> drawingData = new HashMap<>();

    /**
     * Counts Glide reload attempts for the current image; handleWebViewImage resets it to 0.
     */
    private int retryCount;
    /**
     * When true while drawing is enabled, onTouchEvent returns false so the gesture goes to other
     * views.
     */
    private boolean gestureMode = false;
    private String picUrl;
    private JSONObject picJson;
    private boolean pptFlag = false;
    private Canvas drawCanvas;
    private String defaultColor = "78a7f5";
    private Paint paint;
    /**
     * Tells setVerticalScreen whether to replay historyData or webViewData; written from whichever
     * of the two setters ran last.
     */
    private volatile boolean isHistory = false;
    private JSONObject webViewData;
    private JSONObject historyData;
    private DrawInfo drawInfo;
    /**
     * 0 leaves sizing to the view, 1 fits the document into a fixed frame, 2 fills the width and
     * lets the web view scroll.
     */
    private int docFrameMode;
    private boolean canScroll;
    /**
     * True only when the last setDocBackground brought a different docId; onResourceReady resizes
     * the views only then.
     */
    private boolean docChanged;
    private String lastDocId;
    /**
     * Reused across redraws while bitmapMode, bitmapWidth and bitmapHeight still match the wanted
     * mode and draw size.
     */
    private Bitmap drawBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * 1 once a whiteboard bitmap exists, 2 once a picture bitmap exists, 0 before the first
     * drawPage.
     */
    private int bitmapMode;
    private String extraKey;
    /**
     * Graphic from the last drawContent(JSONObject) call; when drawOnce is set, drawPage passes
     * only this graphic to drawInfo and keeps the bitmap's old content.
     */
    private DrawInfo.DrawGraphic drawGraphic;
    private boolean drawOnce;
    private boolean hasDrawInfo;

    /**
     * Appends one stroke under docID and pageIndex, creating the inner map or page list the first
     * time either is seen. Strokes are never merged, so the same stroke added twice is stored
     * twice. After recycle sets drawingData to null, the call does nothing.
     */
    private void addLinePoints(String docID, int pageIndex, ArrayList<LinePoint> points) {
        if (drawingData == null) {
            return;
        }
        if (drawingData.containsKey(docID)) {
            if (drawingData.get(docID).containsKey(pageIndex)) {
                drawingData.get(docID).get(pageIndex).add(points);
            } else {
                ArrayList<ArrayList<LinePoint>> arrayList = new ArrayList<>();
                arrayList.add(points);
                drawingData.get(docID).put(pageIndex, arrayList);
            }
        } else {
            ArrayList<ArrayList<LinePoint>> arrayList = new ArrayList<>();
            Map<Integer, ArrayList<ArrayList<LinePoint>>> map = new HashMap<>();
            arrayList.add(points);
            map.put(pageIndex, arrayList);
            drawingData.put(docID, map);
        }
    }

    /**
     * The paint is used only for the live stroke preview; round joins and caps plus anti-aliasing
     * keep the quadratic segments smooth. drawCanvas gets its bitmap later, in drawPage.
     */
    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.drawCanvas = new Canvas();
        drawInfo = new DrawInfo(context);

        paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);

    }

    /**
     * Three outcomes: in gesture mode with drawing enabled the event is declined; with drawing
     * enabled it is queued to the handler thread and consumed; otherwise the ImageView handles it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noInterceptor) {
            if (gestureMode) {
                return false;
            }
            // Returning true keeps the following MOVE and UP events of the gesture coming to this
            // view.
            postTouchEvent(event);
            return true;
        } else {
            // Drops any leftover preview path once drawing is off, unless a gesture is in
            // progress.
            if (!gestureMode) {
                if (path != null) {
                    path.reset();
                }
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Messages with what 0 carry touch points; what 2 is the periodic flush that startStroke
     * begins. The event's action and coordinates are copied into a TouchPoint, because the
     * framework reuses MotionEvent objects after dispatch and the message is handled later on
     * another thread.
     */
    private void postTouchEvent(MotionEvent event) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handlerThread");
            handlerThread.start();
            touchHandler = new TouchHandler();
            handler = new Handler(handlerThread.getLooper(), new TouchHandler());
        }
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = new TouchPoint(event.getAction(), event.getX(), event.getY());
        handler.sendMessage(msg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }


    public void setDocWebViewSetVisibility(DocWebView docWebView) {
        this.docWebView = docWebView;
    }

    /**
     * The image bitmap is drawn by the ImageView first, then the stroke in progress on top of it;
     * eraser strokes get no preview.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        log("======onDraw=======");
        if (!eraserMode) {
            if (path != null) {
                canvas.drawPath(path, paint);
            }
        }
    }

    public void reset() {
        drawing = false;
    }

    public void setNoInterceptor(boolean b) {
        noInterceptor = b;
    }

    /**
     * Role 0 gets its own fixed color and every other role gets defaultColor. The same hex text is
     * parsed twice: once into the decimal colorStr that is sent, and once with a leading '#' for
     * the preview paint.
     */
    public void setRolePaint(int role) {
        this.role = role;

        if (this.role == 0) {
            colorStr = String.valueOf(Integer.parseInt("e33423", 16));
            paint.setColor(Color.parseColor("#e33423"));
        } else if (this.role == 1) {
            colorStr = String.valueOf(Integer.parseInt(defaultColor, 16));
            paint.setColor(Color.parseColor("#" + defaultColor));
        } else {
            colorStr = String.valueOf(Integer.parseInt(defaultColor, 16));
            paint.setColor(Color.parseColor("#" + defaultColor));
        }
    }

    /**
     * Same color choice as setRolePaint, and it also switches touch drawing on or off.
     */
    public void setTouchInterceptor(boolean isNoInterceptor, int role) {
        log("setTouchInterceptor" + " isNoInterceptor:" + isNoInterceptor + "  , role=" + role);
        this.noInterceptor = isNoInterceptor;
        this.role = role;

        if (this.role == 0) {
            colorStr = String.valueOf(Integer.parseInt("e33423", 16));
            paint.setColor(Color.parseColor("#e33423"));
        } else if (this.role == 1) {
            colorStr = String.valueOf(Integer.parseInt(defaultColor, 16));
            paint.setColor(Color.parseColor("#" + defaultColor));
        } else {
            colorStr = String.valueOf(Integer.parseInt(defaultColor, 16));
            paint.setColor(Color.parseColor("#" + defaultColor));
        }

    }

    /**
     * The width is computed only when the eraser is switched on, so it reflects the canvas size at
     * that moment; switching off keeps the old value.
     */
    public void setEraser(boolean isEraser) {
        log("setEraser isEraser:" + isEraser);
        this.eraserMode = isEraser;
        if (isEraser) {
            eraserWidth = canvasSize.width / 200;
        }
    }

    /**
     * Decided by fileName alone, not by whiteboardMode, so it stays true until setDocBackground
     * sets a real file name.
     */
    public boolean isWhiteboard() {
        boolean b = fileName.equals("WhiteBorad");
        log("---isWhiteboard:" + b);
        return b;
    }

    public void setGestureAction(boolean isGesture) {
        log("setGestureAction isGesture=" + isGesture);
        this.gestureMode = isGesture;
    }

    public void setStrokeWidth(float width) {
        log("setStrokeWidth:" + width);
        strokeWidth = width;
        paint.setStrokeWidth(width);

    }

    /**
     * The first argument colors the local preview; the second is sent to others as colorStr, so
     * the two can differ.
     */
    public void setColor(int color, int color1) {
        log("setColor :color" + color + ",  colorStr:" + color1);
        this.colorStr = Integer.toString(color1);
        paint.setColor(color);
    }

    /**
     * Undoes this user's strokes on the current page through drawInfo; any exception, for example
     * from the client singleton, is logged and swallowed.
     */
    public void undo() {
        try {
            log("----undo--");
            String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
            drawInfo.studentUndo(userIdInPusher, fileName, pageIndex, docId);
        } catch (Exception e) {
            Tools.handleException("DocView", e);
        }
    }

    public void teacherUndo() {
        log("======teacherUndo=======");
        drawInfo.teacherUndo(fileName, pageIndex, docId);
    }

    /**
     * On the first call (canvas width still 0), when the size is unchanged, or when no original
     * height is known, the frame size is taken as the document size. Otherwise the original ratio
     * is fitted into the frame: a 1600x900 document (ratio 1.78) in a 1000x1000 frame is narrower
     * than the document, so drawWidth is 1000 and drawHeight 562.
     */
    public void setWhiteboard(int width, int height, boolean whiteboard) {
        log("==setWhiteboard==width:" + width + ", getWidth:" + getWidth() + ",height:" + height + ", getWidth:" + getHeight() + ", isWhiteBoard:" + whiteboard);
        if (canvasSize.width == 0 || (canvasSize.width == width && canvasSize.height == height) || originalHeight <= 0) {
            originalWidth = width;
            originalHeight = height;
            drawWidth = width;
            drawHeight = height;
        } else {
            float docRatio = (float) ((originalWidth * 1.0) / originalHeight);
            float drawFrameRatio = (float) ((width * 1.0) / height);
            if (drawFrameRatio >= docRatio) {
                drawHeight = (height);
                drawWidth = (int) (drawHeight * docRatio);
            } else {
                drawWidth = (width);
                drawHeight = (int) (drawWidth / docRatio);
            }
        }

        canvasSize.width = width;
        canvasSize.height = height;
        // A whiteboard frame with a whiteboard page gets a fresh PageInfo; a document page is kept
        // as it is.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        } else {
            if (whiteboard && pageInfo.getDocId().equals("WhiteBorad")) {
                pageInfo = new PageInfo();
            }
        }
        // Cancels any pending single-graphic redraw so the resize repaints everything.
        disableDrawOnce();
        drawPage();

    }

    /**
     * Mode 1 fits the page through setWhiteboard, which also redraws. Mode 2 switches the web view
     * to scrolling, fills the width and redraws. Mode 0 only records the mode and the scroll flag.
     */
    public void setDocFrame(int width, int height, int docFrameMode) {
        disableDrawOnce();
        this.docFrameMode = docFrameMode;
        canScroll = docFrameMode == 2 ? true : false;
        if (docWebView != null) {
            docWebView.setCanScroll(canScroll);
        }

        if (docFrameMode == 1) {
            setWhiteboard(width, height, isWhiteboard());
            if (!isWhiteboard()) {
                // 根据PPT宽高比调整相应的宽度
                int draw_width = (int) (height / ((float) drawHeight / (float) drawWidth));
                resizeViews(draw_width, height);
            } else {
                resizeViews(width, height);
            }

        } else if (docFrameMode == 2) {
            if (pageInfo == null) {
                pageInfo = new PageInfo();
            }
            if (!isWhiteboard()) {
                canvasSize.width = width;
                canvasSize.height = height;
                // 根据PPT宽高比调整相应的高度
                float ratio = (float) ((drawWidth * 1.0) / drawHeight);
                drawWidth = width;
                drawHeight = (int) (drawWidth / ratio);
                resizeViews(width, drawHeight);
            } else {
                canvasSize.width = width;
                canvasSize.height = height;
                drawWidth = width;
                drawHeight = height;
                resizeViews(width, height);
            }
            LogUtil.e("drawing", "setDocFrame");
            drawPage();
        }

    }

    /**
     * 再次调整View
     */
    private void resizeViews(int width, int height) {
        try {
            docWebView.getLayoutParams().width = width;
            docWebView.getLayoutParams().height = canvasSize.height;
            ViewGroup.LayoutParams docViewLayoutParams = getLayoutParams();
            docViewLayoutParams.width = width;
            docViewLayoutParams.height = height;
        } catch (Exception e) {
            Tools.handleException("DocView", e);
            LogUtil.e("DocView", "mDocWebView cannot be null");
        }
    }

    /**
     * Switches the current page but does not redraw; callers follow with drawPage, for example
     * through startDrawPaint. docChanged is computed before lastDocId is updated, so it compares
     * against the previous page's document.
     */
    @Override
    public void setDocBackground(PageInfo pageInfo) {
        disableDrawOnce();
        log("--setDocBackground——");
        drawing = false;
        this.pageInfo = pageInfo;
        pageIndex = pageInfo.getPageIndex();
        docId = pageInfo.getDocId();
        fileName = pageInfo.getFileName();
        docChanged = !TextUtils.equals(lastDocId, docId);
        lastDocId = docId;
        // Doc modes 1 and 2 are always drawn as pictures; mode 0 is a whiteboard only when the
        // page URL is exactly "#".
        if (pageInfo.getDocMode() == 1 || pageInfo.getDocMode() == 2) {
            whiteboardMode = false;
            log("docMode" + pageInfo.getDocMode());
        } else {
            if ("#".equals(pageInfo.getPageUrl())) {
                whiteboardMode = true;
                log("whiteboard mode");
            } else {
                log("pic mode");
                whiteboardMode = false;
            }
        }
    }

    /**
     * Changes only the identifiers used for sending and undo; pageInfo and whiteboardMode stay as
     * they were, so startDrawPaint will not redraw until a matching PageInfo is set.
     */
    public void setDocBackground(String fileNameTag, int pageIndex, String docId, String fileName) {
        this.fileName = fileName;
        this.docId = docId;
        this.pageIndex = pageIndex;
    }

    /**
     * Portrait compares screen height over width, so the frame is laid out as landscape. On a
     * 1080x1920 screen (ratio 1.78) with a 4:3 page (1.33), drawHeight becomes 1080 and drawWidth
     * 1440. Landscape refits the original size into canvasSize. In either case a whiteboard takes
     * the whole area.
     */
    public void rotate(boolean isVertical) {
        // 重置BUFFER
        disableDrawOnce();
        log("---begin rotate---");

        if (isVertical) {
            float screenRatio = (float) ((Tools.getScreenHeight() * 1.0) / Tools.getScreenWidth());
            float docRatio = (float) ((drawWidth * 1.0) / drawHeight);
            if (screenRatio >= docRatio) {
                drawHeight = Tools.getScreenWidth();
                drawWidth = (int) (drawHeight * docRatio);
            } else {
                drawWidth = Tools.getScreenHeight();
                drawHeight = (int) (drawWidth / docRatio);
            }
            if (whiteboardMode) {
                drawWidth = Tools.getScreenHeight();
                drawHeight = Tools.getScreenWidth();
            }

        } else {
            float screenRatio = (float) ((canvasSize.width * 1.0) / canvasSize.height);
            float docRatio = (float) ((originalWidth * 1.0) / originalHeight);
            if (screenRatio >= docRatio) {
                drawHeight = canvasSize.height;
                drawWidth = (int) (drawHeight * docRatio);
            } else {
                drawWidth = canvasSize.width;
                drawHeight = (int) (drawWidth / docRatio);
            }
            if (whiteboardMode) {
                drawHeight = canvasSize.height;
                drawWidth = canvasSize.width;
            }
        }
        drawPage();
    }

    /**
     * Records one drawing record and keeps the graphic it yields; nothing is repainted here.
     * hasDrawInfo is true only when drawInfo returned a graphic.
     */
    @Override
    public void drawContent(JSONObject jsonObject) {
        log("---drawContent---");
        this.drawGraphic = drawInfo.addDrawInfo(jsonObject);
        hasDrawInfo = this.drawGraphic != null;
    }

    /**
     * Lets the next drawPage skip clearing and hand drawInfo only the last graphic. Without a
     * stored graphic it falls back to a full redraw.
     */
    public void enableDrawOnce(){
        drawOnce = hasDrawInfo;
        if (!drawOnce){
            this.drawGraphic = null;
        }
    }

    /**
     * Forces the next drawPage to clear the bitmap and redraw the whole page; every size or page
     * change calls it first.
     */
    public void disableDrawOnce(){
        drawOnce = false;
        drawGraphic = null;
    }

    /**
     * Each element stores its record as a JSON string under "data", which is parsed a second time
     * here. An element with bad JSON is printed and skipped, and the loop goes on. No redraw
     * happens here.
     */
    @Override
    public void drawContent(JSONArray jsonArray) {
        log("call method drawContent(JSONArray)");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                JSONObject data = new JSONObject(object.getString("data"));
                int type = data.getInt("type");
                // Type 12 entries are skipped; for the rest, a shown page that no longer matches
                // pageIndex and docId is logged and the loop goes on with the next entry.
                if (type != 12) {
                    drawInfo.addDrawInfo(data);
                    if (pageInfo == null || (pageInfo.getPageIndex() != pageIndex) || (!pageInfo.getDocId().equals(docId))) {
                        log("===pageInfo==" + pageInfo);
                        if (pageInfo != null) {
                            log("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
                            log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
                        }
                        continue;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Redraws only when the stored PageInfo still names the current pageIndex and docId; otherwise
     * it just logs the mismatch.
     */
    public void startDrawPaint() {
        if (pageInfo == null || (pageInfo.getPageIndex() != pageIndex) || (!pageInfo.getDocId().equals(docId))) {
            log("===pageInfo==" + pageInfo);
            if (pageInfo != null) {
                log("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
                log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
            }
            return;
        }
        drawPage();
    }

    /**
     * The bitmap is re-set on the UI thread unless the page is drawn by the SDK. The local clear
     * covers only pageIndex, and the server clear carries extraKey.
     */
    @Deprecated
    public void stopLiveClearDraw() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!pageInfo.isUseSDK()) {
                    setImageBitmap(drawBitmap);
                }
            }
        });
        if (drawInfo != null) {
            drawInfo.clear(pageIndex);
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, extraKey);
        }
    }

    /**
     * The local page is cleared only if this device stored strokes for this document and page. The
     * clear request to CCAtlasClient is sent in every case, and failures are logged.
     */
    @Override
    public void clear() {
        try {
            if (drawingData.get(docId) != null && drawInfo != null) {
                if (drawingData.get(docId).get(pageInfo.getPageIndex()) != null) {
                    drawInfo.clear(pageIndex);
                }
            }
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, extraKey);
        } catch (Exception e) {
            Tools.handleException("DocView", e);
        }

    }

    /**
     * Clears every page in drawInfo without sending anything, then re-sets the bitmap on the UI
     * thread unless the page is drawn by the SDK.
     */
    public void clearCallBack() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!pageInfo.isUseSDK()) {
                    setImageBitmap(drawBitmap);
                }
            }
        });
        if (drawInfo != null) {
            drawInfo.clearAll();
        }
    }

    /**
     * Fits the given document size to the view first. A mode 0 page with URL "#" is sent straight
     * to the web view as a whiteboard page_change; every other page goes through the Glide size
     * lookup. The incoming JSON is edited in place: its width and height are overwritten with the
     * size the page is drawn at.
     */
    @Override
    public void setWebViewData(final JSONObject jsonData) {
        log("--setWebViewData==");
        try {
            isHistory = false;
            webViewData = jsonData;
            String url = jsonData.optString("url");
            calculateDrawSize(jsonData.optInt("width"), jsonData.optInt("height"));
            int mode = jsonData.optInt("mode");
            String docName = "---webview data---";
            if (mode == 0) {
                if (url.equals("#")) {
                    log("---webview data whiteboard---");
                    // 白板设置
                    if (docFrameMode == 0) {
                        // Sets drawWidth and drawHeight from the view and writes them into the
                        // JSON in one step.
                        jsonData.put("width", drawWidth = getWidth());
                        jsonData.put("height", drawHeight = getHeight());
                    } else {
                        syncViewSize();
                        jsonData.put("width", canvasSize.width);
                        jsonData.put("height", canvasSize.height);
                    }

                    JSONObject webViewData = new JSONObject();
                    webViewData.put("action", "page_change");
                    webViewData.put("value", jsonData);
                    webViewData.put("time", System.currentTimeMillis());
                    docWebView.setPPTBackground(webViewData, pptFlag);
                } else {
                    log("--webview data is pic---");
                    handleWebViewImage(jsonData, false);
                }
            } else {
                // docName is used only for this log line.
                docName = mode == 2 ? (docName + "Speed " + " document" + mode)
                        : (docName + "Non-speed" + " document" + mode);
                log(docName);
                handleWebViewImage(jsonData, false);
            }
            // Posted because this method may run off the UI thread, and visibility and scale type
            // must be set on it.
            post(new Runnable() {

                @Override
                public void run() {
                    docWebView.setVisibility(VISIBLE);
                    setScaleType(ScaleType.FIT_CENTER);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same path as setWebViewData, but history pages go to setDocHistory. Here "url" and "mode"
     * are read with getString and getInt, so a missing key throws; the catch logs it and nothing
     * is shown.
     */
    @Override
    public void setHistoryData(JSONObject historyJsonObject) {
        try {
            log("==setHistoryData==");
            historyData = historyJsonObject;
            isHistory = true;
            String url = historyJsonObject.getString("url");

            int width = historyJsonObject.optInt("width");
            int height = historyJsonObject.optInt("height");
            int mode = historyJsonObject.getInt("mode");
            calculateDrawSize(width, height);
            if (mode == 0) {
                if (url.equals("#")) {
                    if (docFrameMode == 0) {
                        historyJsonObject.put("width", drawWidth = getWidth());
                        historyJsonObject.put("height", drawHeight = getHeight());
                    } else {
                        syncViewSize();
                        historyJsonObject.put("width", canvasSize.width);
                        historyJsonObject.put("height", canvasSize.height);
                    }
                    JSONObject webViewData = new JSONObject();
                    webViewData.put("action", "page_change");
                    webViewData.put("value", historyJsonObject);
                    webViewData.put("time", System.currentTimeMillis());
                    docWebView.setDocHistory((historyJsonObject));
                } else {
                    handleWebViewImage(historyJsonObject, true);
                }
            } else {
                handleWebViewImage(historyJsonObject, true);
            }

        } catch (Exception e) {
            Tools.handleException("DocView-exception-", e);
        }

    }

    /**
     * In scrolling mode the draw size is also reset to the canvas size; otherwise only the views
     * are resized and the draw size is kept.
     */
    private void syncViewSize() {
        if (canScroll) {
            resizeViews(drawWidth = canvasSize.width, drawHeight = canvasSize.height);
        } else {
            resizeViews(canvasSize.width, canvasSize.height);
        }
    }

    /**
     * Clears all pages locally and sends a clear for the current page with no extra key.
     */
    public void clearAll() {
        if (drawInfo != null) {
            drawInfo.clearAll();
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, null);
        }
    }

    public void clearAllCallBack() {
        clearCallBack();
    }

    /**
     * Replays whichever page data arrived last so that the sizes are computed again for the new
     * orientation, then redraws.
     */
    @Deprecated
    public void setVerticalScreen() {
        log("setVerticalScreen");
        // 重置BUFFER
        disableDrawOnce();
        if (isHistory) {
            setHistoryData(historyData);
        } else {
            setWebViewData(webViewData);
        }

        drawPage();

    }

    public void handleWebViewImage(JSONObject jsonData, boolean isHistory) {
        try {
            log("-----handleWebViewImage---");
            docWebView.setPageChangeComplete(false);
            String url = jsonData.optString("url");
            if (url.startsWith("http:")) {
                url = url.replace("http:", "https:");
            } else if (!url.startsWith("https:")) {
                url = "https:" + url;
            }
            retryCount = 0;
            picUrl = url;
            picJson = jsonData;
            getPicSize();
        } catch (Exception e) {
            Tools.handleException("DocView", e);
        }
    }

    /**
     * Preloads with no view target; only the listener's callbacks are used, to learn the image
     * size and to retry.
     */
    private void getPicSize() {
        Glide.with(context)
                .load(picUrl)
                .listener(new MyRequestListener(picJson, isHistory)).preload();
    }

    /**
     * A view of 1080x1920 (ratio 0.56) with a 1600x900 document (ratio 1.78) gives drawWidth 1080
     * and drawHeight 607. If the view is not yet measured, the ratio becomes Infinity or NaN,
     * which leaves a 0 dimension, and drawPage then refuses to draw.
     */
    private void calculateDrawSize(int width, int height) {
        originalWidth = width;
        originalHeight = height;

        float viewRatio = (float) ((getWidth() * 1.0) / (getHeight() * 1.0));
        float docRatio = (float) ((originalWidth * 1.0) / (originalHeight * 1.0));

        if (viewRatio >= docRatio) {
            drawHeight = getHeight();
            drawWidth = (int) (drawHeight * docRatio);
        } else {
            drawWidth = getWidth();
            drawHeight = (int) (drawWidth / docRatio);
        }
        log("---calculateSize--originalWidth:" + originalWidth + "  originalHeight:" + originalHeight
                + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
    }

    /**
     * Does nothing while either draw dimension is 0 or negative. The bitmap is created again only
     * when the mode or the size changes, so repeated redraws reuse it. drawInfo paints the page's
     * stored drawings at the draw size, and the result is set as the image.
     */
    private void drawPage() {
        log("宽高 drawWidth="+drawWidth+",drawHeight="+drawHeight);
        if (drawWidth <= 0 || drawHeight <= 0) {
            LogUtil.e("DocView", "setWhiteboard width or height error!!");
            log("startDrawing setWhiteboard width or height error!!");
            return;
        }
        log("==startDrawing==" + Thread.currentThread().toString());

        try {
            if (whiteboardMode) {
                if (bitmapMode != 1 || bitmapWidth != drawWidth || bitmapHeight != drawHeight) {
                    log("===whiteboard==Bitmap.createBitmap====");
                    // A new whiteboard bitmap also makes the view background transparent.
                    drawBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    drawCanvas.setBitmap(drawBitmap);
                    setBackgroundColor(Color.argb(0, 255, 255, 255));
                }
                bitmapMode = 1;
                bitmapWidth = drawWidth;
                bitmapHeight = drawHeight;
            } else {
                if (bitmapMode != 2 || bitmapWidth != drawWidth || bitmapHeight != drawHeight) {
                    bitmapWidth = drawWidth;
                    bitmapHeight = drawHeight;
                    log("==pic===Bitmap.createBitmap===" + "drawWidth=" + drawWidth + ", drawHeight=" + drawHeight);
                    drawBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    drawCanvas.setBitmap(drawBitmap);
                }
                bitmapMode = 2;
            }
            // With drawOnce set, the old content stays and only drawGraphic is added on top;
            // otherwise the bitmap is wiped and the whole page is redrawn.
            if (!drawOnce) {
                drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            if (drawInfo != null && pageInfo != null) {
                if (!drawOnce){
                    drawGraphic = null;
                }
                drawInfo.startDrawing(pageInfo, drawCanvas, drawWidth, drawHeight, drawGraphic);
            }
            setImageBitmap(drawBitmap);
        } catch (Exception e) {
            Tools.handleException("DocView-exception-", e);
        }
    }

    /**
     * Size of the source document, not the size it is drawn at.
     */
    public int getDocWidth() {
        return originalWidth;
    }

    public int getDocHeight() {
        return originalHeight;
    }


    /**
     * Plain holder for the last frame size; it starts at 0x0, which setWhiteboard treats as the
     * first call.
     */
    private final class CanvasSize {
        int width;
        int height;

    }

    /**
     * Runs on the handler thread. Touch messages build the stroke and the preview path. Message 2
     * is a flush that sends the points gathered so far and schedules itself again every 100 ms
     * until finishStroke removes it.
     */
    private class TouchHandler implements Handler.Callback {
        private ArrayList<LinePoint> linePoints;

        @Override
        public boolean handleMessage(Message msg) {
            // 发送轨迹
            if (msg.what == 2) {
                try {
                    // After a send the list keeps only its last point, so the next batch starts
                    // where this one ended and the line on the receiving side has no gap.
                    if (drawing && linePoints != null && linePoints.size() > 0) {
                        LinePoint lastLinePoint = linePoints.get(linePoints.size() - 1);
                        if (eraserMode) {
                            CCAtlasClient.getInstance().sendEraser(fileName, pageIndex, docId, drawWidth, drawHeight, colorStr, eraserWidth, linePoints, drawId);
                        } else {
                            CCAtlasClient.getInstance().sendLine(fileName, pageIndex, docId, drawWidth, drawHeight, colorStr, strokeWidth, linePoints, drawId);
                        }
                        linePoints.clear();
                        if (lastLinePoint != null) {
                            linePoints.add(lastLinePoint);
                        }
                    }

                } catch (Exception e) {
                    Tools.handleException("DocView-exception-", e);
                }
                handler.sendEmptyMessageDelayed(2, 100);
                return true;
            } else {
                TouchPoint touchPoint = (TouchPoint) msg.obj;
                float x = touchPoint.getX();
                float y = touchPoint.getY();

                // The drawn frame is centered in the view. With a 1080x1920 view and a 1080x607
                // frame, top is 656, bottom 1263, left 0 and right 1080; a touch at (540, 960)
                // becomes the point (0.5, 0.50).
                int top = (getHeight() - drawHeight) / 2;
                int bottom = top + drawHeight;
                int left = (getWidth() - drawWidth) / 2;
                int right = left + drawWidth;

                // A touch outside the frame ends the stroke; moving back inside does not resume
                // it, because only ACTION_DOWN starts a stroke.
                if (x < left || x > right || y < top || y > bottom) {
                    finishStroke();
                    return true;
                }
                switch (touchPoint.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:// 触摸屏幕时刻

                        startStroke(touchPoint, top, bottom, left, right, x, y);

                        break;
                    case MotionEvent.ACTION_MOVE:// 触摸并移动时刻
                        if (drawing) {
                            // 保存轨迹
                            path.quadTo(lastX, lastY, (lastX + x) / 2f, (lastY + y) / 2f);
                            // Stored coordinates run from 0 to 1 across the drawn frame, so
                            // receivers can scale them to their own size.
                            LinePoint linePoint = new LinePoint(drawId, ((float) x - left) / (float) drawWidth, ((float) y - top) / (float) drawHeight);
                            linePoints.add(linePoint);

                            lastX = x;
                            lastY = y;
                        } else {
                            if (path != null) {//手势操作轨迹优化
                                path.reset();
                            }
                        }
                        // invalidate has to run on the UI thread, so the repaint is posted from
                        // this thread.
                        post(new InvalidateTask());


                        break;
                    case MotionEvent.ACTION_UP:// 终止触摸时刻
                    case MotionEvent.ACTION_CANCEL:// 取消触摸时刻
                        finishStroke();

                        break;
                }
                return true;
            }
        }

        /**
         * Resets the preview even when no stroke is active. The last send carries the points
         * gathered since the last flush, and that same list is kept in drawingData. Removing
         * message 2 stops the flush loop.
         */
        private void finishStroke() {
            if (path != null) {
                path.reset();
            }
            if (!drawing) {
                return;
            }
            if (!eraserMode) {
                CCAtlasClient.getInstance().sendLine(fileName, pageIndex, docId, drawWidth, drawHeight, colorStr, strokeWidth, linePoints, drawId);
                addLinePoints(docId, pageIndex, linePoints);
                drawing = false;
            } else {

                CCAtlasClient.getInstance().sendEraser(fileName, pageIndex, docId, drawWidth, drawHeight, colorStr, eraserWidth, linePoints, drawId);
                addLinePoints(docId, pageIndex, linePoints);
                drawing = false;
            }
            handler.removeMessages(2);
        }

        /**
         * The stroke id is the user id followed by the current time in milliseconds. A fresh point
         * list is started so the list stored for the previous stroke is not reused. The first
         * flush is sent right away, and it sends this single point. top, bottom and right are used
         * only in the log.
         */
        private void startStroke(TouchPoint touchPoint, int top, int bottom, int left, int right, float x, float y) {
            lastX = x;
            lastY = y;
            if (path == null) {
                path = new Path();
            }
            path.moveTo(x, y);
            drawId = CCAtlasClient.getInstance().getUserIdInPusher() + System.currentTimeMillis();

            LinePoint linePoint = new LinePoint(drawId, ((float) x - (float) left) / (float) drawWidth, ((float) y - (float) top) / (float) drawHeight);
            linePoints = new ArrayList<>();
            linePoints.add(linePoint);
            drawing = true;
            log("currentDrawId:" + drawId + "  onTouchEvent: [ " + left + "-" + top + "-" + right + "-" + bottom + " ]");
            Message sendMsg = Message.obtain();
            sendMsg.obj = touchPoint;
            sendMsg.what = 2;
            handler.sendMessage(sendMsg);

        }

        /**
         * Drops any unsent points; a later flush or finishStroke then finds no list to send.
         */
        public void clear() {
            if (linePoints != null) {
                if (!linePoints.isEmpty()) {
                    linePoints.clear();
                }
            }
            linePoints = null;
        }
    }

    /**
     * Set in postTouchEvent; recycle calls clear on it.
     */
    private TouchHandler touchHandler;

    private void log(String s) {
        Tools.log("DocView", s);
    }

    /**
     * Posted from the handler thread so the preview repaints on the UI thread.
     */
    private class InvalidateTask implements Runnable {

        @Override
        public void run() {
            invalidate();
        }
    }

    /**
     * Carries the page JSON and the history flag from the time of the request, so a late callback
     * still updates the page it was made for.
     */
    private class MyRequestListener implements RequestListener<Drawable> {
        private final JSONObject jsonObject;
        private final boolean isHistory;

        MyRequestListener(JSONObject jsonObject, boolean isHistory) {
            this.jsonObject = jsonObject;
            this.isHistory = isHistory;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
            log("--onLoadFailed--pic download error");
            // The first load has retryCount 0, so failures with counts 0, 1 and 2 retry, giving up
            // to four loads in all; the fourth failure reports an error to the web view. Returning
            // false lets Glide go on with its normal failure handling.
            if (retryCount <= 2) {
                retryCount++;
                log("--onLoadFailed--retry" + retryCount + "time");
                getPicSize();
            } else {
                docWebView.loadDataError();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model,
                                       Target<Drawable> target, DataSource dataSource,
                                       boolean isFirstResource) {
            try {
                log("=webview ==onResourceReady===");
                // The image's own size becomes the document size, replacing any size taken from
                // the page data.
                int intrinsicWidth = resource.getIntrinsicWidth();
                int intrinsicHeight = resource.getIntrinsicHeight();
                originalWidth = intrinsicWidth;
                originalHeight = intrinsicHeight;

                int viewWidth = getWidth();
                int viewHeight = getHeight();

                // 防止数据返回太快，两则这个时候有可能还没有设置高度导致高度为0
                if (viewWidth == 0 || viewHeight == 0) {
                    viewWidth = canvasSize.width;
                    viewHeight = canvasSize.height;
                }
                float viewRatio = (float) ((viewWidth * 1.0) / (viewHeight * 1.0));
                float docRatio = (float) ((intrinsicWidth * 1.0) / (intrinsicHeight * 1.0));
                if (viewRatio >= docRatio) {
                    drawHeight = viewHeight;
                    drawWidth = (int) (drawHeight * docRatio);
                } else {
                    drawWidth = viewWidth;
                    drawHeight = (int) (drawWidth / docRatio);
                }
                log("---calculateSize--originalWidth:" + originalWidth + "  originalHeight:" + originalHeight
                        + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
                // Only when the document changed: with a fixed frame the image is refitted into
                // the canvas and both views are resized to it; with scrolling the width fills the
                // view and the height follows the image ratio. The same document keeps the current
                // view sizes.
                if (docFrameMode != 0 && (!canScroll) && docChanged) {
                    float screenRatio = (float) ((canvasSize.width * 1.0) / (canvasSize.height * 1.0));
                    //先自适应高度
                    if (screenRatio >= docRatio) {
                        drawHeight = canvasSize.height;
                        drawWidth = (int) (drawHeight * docRatio);
                    } else {
                        drawWidth = canvasSize.width;
                        drawHeight = (int) (drawWidth / docRatio);
                    }
                    resizeViews(drawWidth, drawHeight);
                } else if (canScroll && docChanged) {
                    float ratio = (float) ((drawWidth * 1.0) / (drawHeight * 1.0));
                    drawWidth = viewWidth;
                    drawHeight = (int) (drawWidth / ratio);
                    resizeViews(viewWidth, drawHeight);
                }

                // The web view gets the size the page is drawn at. A history page goes to
                // setDocHistory as raw JSON; a live page is wrapped in a page_change message with
                // the current time.
                jsonObject.put("width", drawWidth);
                jsonObject.put("height", drawHeight);

                JSONObject webViewData = new JSONObject();

                webViewData.put("action", "page_change");
                webViewData.put("value", jsonObject);
                webViewData.put("time", System.currentTimeMillis());
                if (isHistory) {
                    docWebView.setDocHistory(jsonObject);
                } else {
                    docWebView.setPPTBackground(webViewData, pptFlag);
                }

            } catch (Exception e) {
                Tools.handleException("DocView", e);
            }
            return false;
        }
    }

    /**
     * Copy of one touch event's action and coordinates, taken on the UI thread and read on the
     * handler thread.
     */
    private class TouchPoint implements Serializable {

        private int action;
        private float x;
        private float y;

        public TouchPoint(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    /**
     * Stops the touch thread and drops any queued touches or flushes. It then releases drawInfo
     * and nulls the shared structures; addLinePoints checks drawingData for null, so a stroke that
     * finishes late is not stored.
     */
    public void recycle() {
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (drawingData != null) {
            if (!drawingData.isEmpty()) {
                drawingData.clear();
            }
        }
        drawingData = null;
        drawCanvas = null;
        if (drawInfo != null) {
            drawInfo.release();
            drawInfo = null;
        }
        pageInfo = null;
        this.drawGraphic = null;
        if (touchHandler != null) {
            touchHandler.clear();
        }

    }
}
