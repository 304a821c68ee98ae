/* Stand-in for AndroidPdfViewer's PDFView (not served by any registry; its pdfium engine has no
   build here): opens the document with android.graphics.pdf.PdfRenderer and shows its pages in a
   RecyclerView, each page drawn when it scrolls into view. Where the platform has no PdfRenderer
   engine (a JVM host), the pages are counted from the file's page objects and shown blank. Only the
   members this project calls. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final RecyclerView pages;
    private PdfRenderer renderer;
    private int pageCount;
    private boolean doubleTapZoom;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapZoom) return false;
                // The library also pinch-zooms, and its double tap steps with animation through a
                // middle and a maximum zoom before resetting. Here a double tap only flips the
                // whole list's view scale between 1 and DOUBLE_TAP_ZOOM, so zoomed pages are
                // enlarged bitmaps, not redrawn at the higher resolution.
                float zoom = pages.getScaleX() > 1 ? 1 : DOUBLE_TAP_ZOOM;
                pages.setPivotX(e.getX());
                pages.setPivotY(e.getY());
                pages.setScaleX(zoom);
                pages.setScaleY(zoom);
                return true;
            }
        });
        pages.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Shows the position of the first visible page while scrolling. */
    public interface ScrollHandle {
        /**
         * The library's ScrollHandle also asks for layout, scroll and show/hide methods, while
         * only setPageNum is called here, with the 1-based page number.
         */
        void setPageNum(int pageNum);
    }

    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private String password;
        private ScrollHandle scrollHandle;
        private int spacingDp;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Double tap zooms in around the tap and back out. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** PdfRenderer draws each page as the platform does; annotation drawing is not switchable there. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        /** PdfRenderer opens no password-protected document: a password makes the load fail. */
        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Pages are drawn at the size they are shown, so nothing is scaled that smoothing would help. */
        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator spacing(int spacingDp) {
            this.spacingDp = spacingDp;
            return this;
        }

        /** May be called off the main thread; the listeners are called on it. */
        public void load() {
            // The PdfRenderer is opened, and on failure the whole file is read by countPages, on
            // whichever thread calls load. The library instead decodes in a background task, so
            // calling this on the main thread can block it where the library would not.
            Handler main = new Handler(Looper.getMainLooper());
            final PdfRenderer opened;
            try {
                if (Build.VERSION.SDK_INT < 21) throw new IOException("PdfRenderer needs Android 5.0");
                if (password != null) throw new IOException("Password-protected documents are not supported");
                opened = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (IOException | RuntimeException e) {
                int pageTotal = password == null ? countPages(file) : 0;
                main.post(() -> {
                    if (pageTotal > 0) show(null, pageTotal, this);
                    else if (onErrorListener != null) onErrorListener.onError(e);
                    else Log.e("PDFView", "Cannot load " + file, e);
                });
                return;
            }
            main.post(() -> show(opened, opened.getPageCount(), this));
        }
    }

    /** The number of page objects (/Type /Page) in the file; 0 when it can't be read. */
    private static int countPages(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) read += n;
            String text = new String(bytes, 0, read, "ISO-8859-1");
            if (!text.startsWith("%PDF")) return 0;
            Matcher page = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
            int pages = 0;
            while (page.find()) pages++;
            return pages;
        } catch (IOException e) {
            return 0;
        }
    }

    private void show(PdfRenderer opened, int pageTotal, Configurator config) {
        closeRenderer();
        renderer = opened;
        pageCount = pageTotal;
        final boolean swipe = config.enableSwipe;
        final LinearLayoutManager layout = new LinearLayoutManager(getContext(),
                config.swipeHorizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return swipe && super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                return swipe && super.canScrollHorizontally();
            }
        };
        pages.setLayoutManager(layout);
        while (pages.getItemDecorationCount() > 0) pages.removeItemDecorationAt(0);
        final int spacing = Math.round(config.spacingDp * getResources().getDisplayMetrics().density);
        final boolean horizontal = config.swipeHorizontal;
        pages.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) return;
                if (horizontal) outRect.left = spacing;
                else outRect.top = spacing;
            }
        });
        pages.clearOnScrollListeners();
        final ScrollHandle handle = config.scrollHandle;
        if (handle != null) {
            pages.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    handle.setPageNum(layout.findFirstVisibleItemPosition() + 1);
                }
            });
        }
        pages.setScaleX(1);
        pages.setScaleY(1);
        doubleTapZoom = config.enableDoubletap;
        pages.setAdapter(new PageAdapter(horizontal));
        pages.scrollToPosition(Math.max(0, Math.min(config.defaultPage, pageCount - 1)));
        if (config.onLoadCompleteListener != null) config.onLoadCompleteListener.loadComplete(pageCount);
    }

    private void closeRenderer() {
        if (renderer != null) renderer.close();
        renderer = null;
        pageCount = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pages.setAdapter(null);
        closeRenderer();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final boolean horizontal;

        PageAdapter(boolean horizontal) {
            this.horizontal = horizontal;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView page = new ImageView(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        /** Vertical pages fill the width; horizontal pages fit the view. */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (renderer == null) {
                int width = Math.max(1, pages.getWidth());
                Bitmap blank = Bitmap.createBitmap(width, Math.round(width * 1.414f), Bitmap.Config.ARGB_8888);
                blank.eraseColor(Color.WHITE);
                ((ImageView) holder.itemView).setImageBitmap(blank);
                return;
            }
            // Each page is rendered whole and synchronously on the main thread while it binds. The
            // library renders parts of pages on a background thread instead.
            PdfRenderer.Page page = renderer.openPage(position);
            try {
                float scale = (float) pages.getWidth() / page.getWidth();
                // Horizontal pages here also fit the height, while the library's default fit
                // policy fits pages to the width in either direction.
                if (horizontal) scale = Math.min(scale, (float) pages.getHeight() / page.getHeight());
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(page.getWidth() * scale)),
                        Math.max(1, Math.round(page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                ((ImageView) holder.itemView).setImageBitmap(bitmap);
            } finally {
                page.close();
            }
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }
}
