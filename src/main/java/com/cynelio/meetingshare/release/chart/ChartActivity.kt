/*
 * A landscape dashboard screen that polls a meeting's statistics every five seconds and redraws
 * them. The flow runs from onResume to a Timer, then to initData, which posts the meeting id to
 * the presenter. setMeetingStats then renders a StatsBean: the title, the income, a ticket-share
 * pie with up to five legend slots, a sign-up doughnut, a map image, the member list, and finally
 * setChartData for the grouped bar chart. initView must run before the first timer tick, because
 * initChart and initRecyclerView prepare the views that later updates only fill in.
 */
package com.cynelio.meetingshare.release.chart

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.detail.ActDetailContact
import com.cynelio.meetingshare.release.detail.ActDetailPresenter
import com.cynelio.meetingshare.widget.DoughnutView
import com.cynelio.meetingshare.widget.PieChartView
import com.cynelio.meetingshare.widget.RollTextView
import com.cynelio.meetingshare.widget.ScrollTextView

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class ChartActivity : BaseActivity<ActDetailContact.presenter>(), ActDetailContact.view {

    /**
     * Created and scheduled in onResume and cancelled in onPause, so it is non-null whenever
     * onPause runs.
     */
    private var timer: Timer? = null
    /**
     * The task re-runs initData on each tick. It is lateinit, so it must be assigned before the
     * schedule call that follows it.
     */
    private lateinit var timerTask: TimerTask
    /**
     * The meeting id sent in each request. It is re-read from the launching intent's "MID" extra
     * on every tick and falls back to 0 when the extra is absent.
     */
    private var mid: Int = 0
    /**
     * Incremented once per fetch attempt, before the request is sent.
     */
    private var count: Int = 0

    /**
     * The member list shown in the sign-up RecyclerView. It starts as an empty list in
     * initRecyclerView and is replaced by the response's members list whenever that list is
     * non-empty.
     */
    var datas: MutableList<StatsBean.ResultBean.MembersBean>? = null
    /**
     * Rebuilt from scratch on every response that has members, and then attached to the
     * RecyclerView.
     */
    var signUpAdapter: SignUpAdapter? = null


    override fun getPicUrl(picUrl: String) {
        super.getPicUrl(picUrl)
    }

    /**
     * Sets up the layout and the static chart configuration; onResume starts polling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chartline_layout)
        // Forces landscape, which suits the wide seven-group bar chart and the side panels in the
        // layout.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val actionbar = baseActionBarView
        // The base class's action bar is hidden; this screen closes through its own iv_close
        // button instead.
        actionbar!!.visibility = View.GONE
        initView()

    }

    /**
     * Stops polling when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()

        // A cancelled Timer accepts no new tasks, so onResume creates a new Timer and task.
        timer!!.cancel()

    }

    /**
     * Starts polling each time the screen comes to the foreground. The first fetch fires
     * immediately because the delay is 0.
     */
    override fun onResume() {
        super.onResume()
        // Timer runs TimerTask.run on its own background thread, so initData and the presenter
        // call start off the main thread, once every 5000 ms.
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                initData()
            }

        }
        //每5秒刷新一次统计数据
        timer!!.schedule(timerTask, 0, 5000)
    }

    /**
     * Builds the request body and hands it to the presenter. It is called only from the timer
     * task.
     */
    private fun initData() {
        count++

        mid = intent.getIntExtra("MID", 0)
        // Serialized by fastjson into a one-field JSON object. For example, mid 12 becomes
        // {"mid":12}.
        val map = HashMap<String, Int>()
        map["mid"] = mid
        // Throws if the base class has not yet produced a presenter through initPresenter.
        presenter!!.getMeetingStats(JSON.toJSONString(map))
    }

    /**
     * Configures the chart and list once. Data-driven values are applied later, in setChartData
     * and setMeetingStats.
     */
    private fun initView() {

        initChart()
        initRecyclerView()

        initListener()
    }

    /**
     * Only the layout manager is set here. The adapter is attached in setMeetingStats once members
     * arrive, so the list stays empty until then.
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val mRecyclerView = findViewById<RecyclerView>(R.id.signUpRecyclerView)
        mRecyclerView.setLayoutManager(layoutManager)
        // Gives datas a non-null empty value before any response is received.
        datas = ArrayList()
    }


    private fun initListener() {
        // The close icon is the only way out of this screen other than the system back button.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
    }

    /**
     * Sets the bar chart's fixed look: no interaction, no legend, no right axis, and a bottom x
     * axis with step 1. The y-axis range and label settings here are only defaults, because
     * setChartData overwrites them on every response.
     */
    private fun initChart() {

        // The container takes focus and then turns off its own click and long-click handling, so
        // taps do not reach it as presses.
        findViewById<LinearLayout>(R.id.chart_layout).requestFocus()
        findViewById<LinearLayout>(R.id.chart_layout).requestFocusFromTouch()
        findViewById<LinearLayout>(R.id.chart_layout).isEnabled = false
        findViewById<LinearLayout>(R.id.chart_layout).isClickable = false
        findViewById<LinearLayout>(R.id.chart_layout).isLongClickable = false

        //表格的一些操作设置
        findViewById<BarChart>(R.id.chart1).setDrawGridBackground(false)
        // Everything from here to setDrawBorders switches off zoom, drag, highlight and clicks,
        // which leaves the chart display-only.
        findViewById<BarChart>(R.id.chart1).setDrawBarShadow(false)
        findViewById<BarChart>(R.id.chart1).setHighlightFullBarEnabled(false)
        findViewById<BarChart>(R.id.chart1).setDoubleTapToZoomEnabled(false)
        findViewById<BarChart>(R.id.chart1).setDragEnabled(false)
        findViewById<BarChart>(R.id.chart1).setScaleXEnabled(false)
        findViewById<BarChart>(R.id.chart1).setScaleYEnabled(false)
        findViewById<BarChart>(R.id.chart1).setScaleEnabled(false)
        findViewById<BarChart>(R.id.chart1).isClickable = false
        findViewById<BarChart>(R.id.chart1).isEnabled = false
        findViewById<BarChart>(R.id.chart1).setDrawBorders(false)

        // A disabled Description object removes the library's default description label from the
        // chart corner.
        val descriptionSegment = Description()
        descriptionSegment.isEnabled = false
        findViewById<BarChart>(R.id.chart1).setDescription(descriptionSegment)
        // This text is shown only while the chart has no data set, meaning before the first
        // non-empty applyAndViews list arrives.
        findViewById<BarChart>(R.id.chart1).setNoDataText("暂无数据")
        findViewById<BarChart>(R.id.chart1).setNoDataTextColor(Color.WHITE)
        findViewById<BarChart>(R.id.chart1).description.isEnabled = false
        // The chart skips drawing value labels on bars when more entries than this are visible.
        findViewById<BarChart>(R.id.chart1).setMaxVisibleValueCount(10)
        findViewById<BarChart>(R.id.chart1).setPinchZoom(false)
        findViewById<BarChart>(R.id.chart1).setDrawBarShadow(false)
        findViewById<BarChart>(R.id.chart1).setDrawGridBackground(false)
        // Granularity 1 keeps x-axis labels on whole-number positions, which match the integer
        // group indices built in setChartData.
        val xAxis = findViewById<BarChart>(R.id.chart1).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.granularity = 1f
        xAxis.setDrawGridLines(false)
        xAxis.axisLineColor = ContextCompat.getColor(this, R.color.color_3657A1)
        xAxis.axisLineWidth = 1f

        // This white axis line colour is later replaced by the assignment to color_11133A below;
        // the last assignment wins.
        val leftAxis = findViewById<BarChart>(R.id.chart1).axisLeft
        leftAxis.axisLineColor = ContextCompat.getColor(this, R.color.colorWhite)

        //单位动画
        findViewById<BarChart>(R.id.chart1).animateY(200)

        //图例标识设置
        val legend = findViewById<BarChart>(R.id.chart1).legend
        // The two data sets are told apart only by their gradient colours, because the legend is
        // turned off.
        legend.isEnabled = false

        //右边问题(不让显示)
        val rightAxis = findViewById<BarChart>(R.id.chart1).axisRight
        // Only the left axis carries the y scale.
        rightAxis.isEnabled = false
        //设置左边字体颜色
        findViewById<BarChart>(R.id.chart1).axisLeft.textColor = Color.WHITE
        //设置左边字体大小
        findViewById<BarChart>(R.id.chart1).axisLeft.textSize = 8f

        //设置最小轴
        findViewById<BarChart>(R.id.chart1).axisLeft.axisMinimum = 0f
        //Y坐标轴的个数
        findViewById<BarChart>(R.id.chart1).axisLeft.labelCount = 5

        //设置X周字体颜色
        findViewById<BarChart>(R.id.chart1).xAxis.textColor = Color.WHITE

        // This overrides the white left-axis line set earlier on the same axis.
        findViewById<BarChart>(R.id.chart1).axisLeft.axisLineColor = ContextCompat.getColor(this, R.color.color_11133A)

        findViewById<BarChart>(R.id.chart1).axisLeft.gridColor = ContextCompat.getColor(this, R.color.color_203168)


    }

    /**
     * Turns daily view and apply counts into two grouped bar series padded to seven slots, picks a
     * y-axis range from the largest value, and redraws the chart. It is called from
     * setMeetingStats on every successful response.
     */
    fun setChartData(chartData: List<StatsBean.ResultBean.ApplyAndViewsBean>) {

        val xVals = mutableListOf<String>()

        val values1 = mutableListOf<BarEntry>()
        val values2 = mutableListOf<BarEntry>()
        val views = mutableListOf<Float>()
        val applys = mutableListOf<Float>()
        // An empty list changes nothing, so the chart keeps its previous data or its no-data text.
        if (chartData.isNotEmpty()) {
            var i = 0
            val size = chartData.size
            while (i < size) {
                // Entry i gets x = i for both series. values1 holds view counts and values2 holds
                // apply counts, while views and applys keep plain copies used to find the maximum.
                values1.add(BarEntry(i.toFloat(), chartData[i].viewCount.toFloat()))
                values2.add(BarEntry(i.toFloat(), chartData[i].applyCount.toFloat()))
                views.add(chartData[i].viewCount.toFloat())
                applys.add(chartData[i].applyCount.toFloat())
                xVals.add(chartData[i].dateStr)
                i++
            }
            // Pads the data out to a fixed seven slots with zero bars and blank labels. For
            // example, 3 days of data gives indices 3 to 6 filled with 0 and "". A list longer
            // than 7 is not padded or cut, but the x axis is capped at 7 below.
            var j = chartData.size
            while (j < 7) {
                values1.add(BarEntry(j.toFloat(), 0f))
                values2.add(BarEntry(j.toFloat(), 0f))
                views.add(0f)
                applys.add(0f)
                xVals.add("")
                j++
            }
            val set1: BarDataSet
            val set2: BarDataSet

            set1 = BarDataSet(values1, "Data Set")
            set2 = BarDataSet(values2, "Data set")
            // Ends up as the larger of the two series maxima. When the maxima are equal, the
            // result is that shared value, and 0 when both are 0. For example, views max 8 and
            // applys max 5 gives 8.
            var maxCount = 0f
            var maxViews = Collections.max(views)
            var maxApplys = Collections.max(applys)
            if (maxViews > maxApplys) {
                maxCount = maxViews
            } else if (maxViews == maxApplys) {
                if (maxViews == 0f) {
                    maxCount = 0f
                } else {
                    maxCount = maxApplys
                }
            } else {
                maxCount = maxApplys
            }
            Log.i("fxg", "maxCount:" + maxCount)
            // 0 or a value strictly between 6 and 10 gives a fixed 0–10 scale with steps of 2. For
            // example, a maximum of 8 shows 0, 2, 4, 6, 8, 10.
            if (maxCount == 0f || maxCount > 6 && maxCount < 10) {
                findViewById<BarChart>(R.id.chart1).axisLeft.axisMinimum = 0f
                findViewById<BarChart>(R.id.chart1).axisLeft.axisMaximum = 10f
                findViewById<BarChart>(R.id.chart1).axisLeft.labelCount = 5//坐标的个数
                findViewById<BarChart>(R.id.chart1).axisLeft.granularity = 2f//坐标的步长
            } else {
                // A maximum below 6, such as 3, gives a 0–5 scale with steps of 1. A maximum of
                // exactly 6, or of 10 and above, falls through to the else branch.
                if (maxCount < 6) {
                    findViewById<BarChart>(R.id.chart1).axisLeft.axisMinimum = 0f
                    findViewById<BarChart>(R.id.chart1).axisLeft.axisMaximum = 5f
                    findViewById<BarChart>(R.id.chart1).axisLeft.labelCount = 5//坐标的个数
                    findViewById<BarChart>(R.id.chart1).axisLeft.granularity = 1f//坐标的步长
                } else {
                    // Here the top of the scale is the data maximum itself, with 5 labels and no
                    // granularity set. For example, 6 gives a 0–6 axis and 40 gives a 0–40 axis.
                    findViewById<BarChart>(R.id.chart1).axisLeft.axisMinimum = 0f
                    findViewById<BarChart>(R.id.chart1).axisLeft.axisMaximum = maxCount
                    findViewById<BarChart>(R.id.chart1).axisLeft.labelCount = 5//坐标的个数
                }

            }
            // Highlighting is off, consistent with the non-interactive chart set up in initChart.
            set1.isHighlightEnabled = false
            set2.isHighlightEnabled = false
            set1.setGradientColor(ContextCompat.getColor(this, R.color.color_343A9A), ContextCompat.getColor(this, R.color.color_A15AFF))
            set2.setGradientColor(ContextCompat.getColor(this, R.color.color_1266C6), ContextCompat.getColor(this, R.color.color_5FD2FF))
            val dataSets = mutableListOf<IBarDataSet>()
            dataSets.add(set1)
            dataSets.add(set2)

            val data = BarData(dataSets)
            // 控制宽度
            data.barWidth = 0.25f
            // In this library, the group width is (barWidth + barSpace) × sets + groupSpace =
            // (0.25 + 0.1) × 2 + 0.3 = 1.0. Seven groups starting at 0 therefore span 0 to 7,
            // which matches the x-axis bounds set next.
            data.groupBars(0f, 0.3f, 0.1f)

            findViewById<BarChart>(R.id.chart1).data = data
            // The bounds 0 to 7 frame exactly the seven padded groups. Data with more than seven
            // days would extend past the visible range.
            findViewById<BarChart>(R.id.chart1).xAxis.axisMinimum = 0f
            findViewById<BarChart>(R.id.chart1).xAxis.axisMaximum = 7f
            // Centered labels sit in the middle of each group. The formatter then receives
            // positions such as 0.5 or 1.5, which toInt turns into indices 0 and 1.
            findViewById<BarChart>(R.id.chart1).xAxis.setCenterAxisLabels(true)
            findViewById<BarChart>(R.id.chart1).xAxis.textSize = 8f
            // The formatter captures this call's xVals list, so every redraw labels the groups
            // from the latest data.
            findViewById<BarChart>(R.id.chart1).xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Any position outside the label list, including padding slots past 7, prints
                    // an empty string instead of throwing.
                    val index = value.toInt()
                    return if (index >= 0 && index < xVals.size) xVals[index] else ""
                }
            }

            //刷新
            findViewById<BarChart>(R.id.chart1).invalidate()
        }
    }

    /**
     * Renders one stats response. It updates the header, income, pie chart and legend, doughnut,
     * address, map, member list and bar chart, in that order. A response that is not a success
     * leaves every view as it was.
     */
    override fun setMeetingStats(bean: StatsBean) {
        super.setMeetingStats(bean)

        // All reads of result below assume a successful response carries a non-null result and
        // non-null lists.
        if (bean.isSuccess) {
            val result = bean.result

            /**              *更新源数据部分    */
            if (result.meetingName.length > 20) {
                // A title longer than 20 characters uses ScrollTextView at speed -3. Shorter
                // titles use RollTextView, and the other view is hidden, so only one title view is
                // ever visible.
                findViewById<RollTextView>(R.id.rollTextView).visibility = View.GONE
                findViewById<ScrollTextView>(R.id.scrollText).visibility = View.VISIBLE
                findViewById<ScrollTextView>(R.id.scrollText).text = result.meetingName
                findViewById<ScrollTextView>(R.id.scrollText).setSpeed(-3)
            } else {
                findViewById<RollTextView>(R.id.rollTextView).visibility = View.VISIBLE
                findViewById<ScrollTextView>(R.id.scrollText).visibility = View.GONE
                findViewById<RollTextView>(R.id.rollTextView).setSelected(true)
                findViewById<RollTextView>(R.id.rollTextView).text = result.meetingName
            }
            // Shows two decimals with comma grouping. For example, 1234.5 gives "1,234.50", and 0
            // gives "0.00" because of the trailing 0 digits.
            val format = DecimalFormat("###,###,##0.00")
            findViewById<TextView>(R.id.tv_meetingIncome).text = format.format(result.generalIncome)

            /**              *更新饼图          */


            if (result.ticketSoldInfos.size > 0) {
                // Holds one slice value per ticket type. Only counts 1 to 5 have branches; with
                // more than five types the array stays all zeros and is never passed to the view,
                // and only the invalidate after the branches runs.
                var mPieChartData = DoubleArray(result.ticketSoldInfos.size)

                // The tickets map to legend slots in a fixed order: index 0 goes to Thr, 1 to Two,
                // 2 to One, 3 to Five and 4 to Four, coloured with gradient one, two, three, four
                // and five respectively.
                if (mPieChartData.size == 1) {

                    //饼图数据
                    if (result.ticketSoldInfos[0].soldPct == 0.0) {
                        // With no sales, a full 100 is drawn so the pie is not empty, but the pie
                        // layout is swapped for the null layout through setPieChartViewHide.
                        mPieChartData[0] = 100.0
                        setPieChartViewHide()
                    } else {
                        setPieChartViewShow()
                        mPieChartData[0] = result.ticketSoldInfos[0].soldPct
                    }



                    //饼图文本
                    val mPieChartText = arrayOfNulls<String>(1)
                    // Every slot gets the same text string, here "1"; each branch below does the
                    // same with its own list.
                    for (i in mPieChartText.indices) {
                        mPieChartText[i] = "1"
                    }

                    //更新饼图
                    findViewById<PieChartView>(R.id.pieChartView).setDatas(mPieChartData)
                    findViewById<PieChartView>(R.id.pieChartView).setTexts(mPieChartText)

                    // With a single ticket type, only the Thr legend slot is shown, and it carries
                    // ticket 0's name.
                    findViewById<View>(R.id.view_ticketShapeOne).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_ticketNameOne).visibility = View.GONE
                    findViewById<View>(R.id.view_ticketShapeTwo).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_ticketNameTwo).visibility = View.GONE
                    findViewById<View>(R.id.view_ticketShapeThr).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_ticketNameThr).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_ticketShapeFour).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_ticketNameFour).visibility = View.GONE
                    findViewById<View>(R.id.view_ticketShapeFive).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_ticketNameFive).visibility = View.GONE


                    findViewById<TextView>(R.id.tv_ticketNameThr).text = result.ticketSoldInfos[0].ticketName
                    findViewById<View>(R.id.view_ticketShapeThr).setBackgroundResource(R.drawable.shape_gradient_one)
                } else if (mPieChartData.size == 2) {

                    //饼图数据
                    if (result.ticketSoldInfos[0].soldPct == 0.0 && result.ticketSoldInfos[1].soldPct == 0.0) {
                        // When every slice is zero, the slices are filled with equal shares and
                        // the placeholder layout is shown. Because the filled shares are non-zero,
                        // the legend checks that follow keep slot Two visible in this case.
                        mPieChartData[0] = 50.0
                        mPieChartData[1] = 50.0
                        setPieChartViewHide()
                    } else {
                        mPieChartData[0] = result.ticketSoldInfos[0].soldPct
                        mPieChartData[1] = result.ticketSoldInfos[1].soldPct
                        setPieChartViewShow()
                    }

                    //饼图文本
                    val mPieChartText = arrayOfNulls<String>(2)
                    // As in the other branches, each element holds the whole joined list, not one
                    // number per slot.
                    for (i in mPieChartText.indices) {
                        mPieChartText[i] = "1,2"
                    }

                    //更新饼图
                    findViewById<PieChartView>(R.id.pieChartView).setDatas(mPieChartData)
                    findViewById<PieChartView>(R.id.pieChartView).setTexts(mPieChartText)

                    findViewById<View>(R.id.view_ticketShapeOne).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_ticketNameOne).visibility = View.GONE
                    // A legend slot other than Thr is shown only if its slice is non-zero. For
                    // example, percentages 100 and 0 hide slot Two.
                    if (mPieChartData[1] != 0.0) {
                        findViewById<View>(R.id.view_ticketShapeTwo).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ticketNameTwo).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.view_ticketShapeTwo).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_ticketNameTwo).visibility = View.GONE
                    }

                    findViewById<View>(R.id.view_ticketShapeThr).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_ticketNameThr).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_ticketShapeFour).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_ticketNameFour).visibility = View.GONE
                    findViewById<View>(R.id.view_ticketShapeFive).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_ticketNameFive).visibility = View.GONE

                    findViewById<TextView>(R.id.tv_ticketNameThr).text = result.ticketSoldInfos[0].ticketName
                    findViewById<TextView>(R.id.tv_ticketNameTwo).text = result.ticketSoldInfos[1].ticketName

                    findViewById<View>(R.id.view_ticketShapeThr).setBackgroundResource(R.drawable.shape_gradient_one)
                    findViewById<View>(R.id.view_ticketShapeTwo).setBackgroundResource(R.drawable.shape_gradient_two)

                    // setMaxNum is given the ticket-type count in the 2- to 5-ticket branches, but
                    // the single-ticket branch never calls it.
                    findViewById<PieChartView>(R.id.pieChartView).setMaxNum(result.ticketSoldInfos.size)
                } else if (mPieChartData.size == 3) {

                    //饼图数据
                    if (result.ticketSoldInfos[0].soldPct == 0.0 && result.ticketSoldInfos[1].soldPct == 0.0 && result.ticketSoldInfos[2].soldPct == 0.0) {
                        // Three equal shares of 33.3 add up to 99.9, not 100.
                        mPieChartData[0] = 33.3
                        mPieChartData[1] = 33.3
                        mPieChartData[2] = 33.3
                        setPieChartViewHide()
                    } else {
                        mPieChartData[0] = result.ticketSoldInfos[0].soldPct
                        mPieChartData[1] = result.ticketSoldInfos[1].soldPct
                        mPieChartData[2] = result.ticketSoldInfos[2].soldPct
                        setPieChartViewShow()
                    }

                    //饼图文本
                    val mPieChartText = arrayOfNulls<String>(3)
                    for (i in mPieChartText.indices) {
                        mPieChartText[i] = "1,2,3"
                    }

                    //更新饼图
                    findViewById<PieChartView>(R.id.pieChartView).setDatas(mPieChartData)
                    findViewById<PieChartView>(R.id.pieChartView).setTexts(mPieChartText)

                    // Ticket 2 is shown in slot One, so slot One's visibility follows slice 2.
                    if (mPieChartData[2] != 0.0) {
                        findViewById<View>(R.id.view_ticketShapeOne).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ticketNameOne).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.view_ticketShapeOne).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_ticketNameOne).visibility = View.GONE
                    }

                    if (mPieChartData[1] != 0.0) {
                        findViewById<View>(R.id.view_ticketShapeTwo).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ticketNameTwo).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.view_ticketShapeTwo).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_ticketNameTwo).visibility = View.GONE
                    }

                    findViewById<View>(R.id.view_ticketShapeThr).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_ticketNameThr).visibility = View.VISIBLE

                    findViewById<View>(R.id.view_ticketShapeFour).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_ticketNameFour).visibility = View.GONE
                    findViewById<View>(R.id.view_ticketShapeFive).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_ticketNameFive).visibility = View.GONE


                    // The names are written in slot order One, Two, Thr, which is ticket order 2,
                    // 1, 0, matching the visibility checks above.
                    findViewById<TextView>(R.id.tv_ticketNameOne).text = result.ticketSoldInfos[2].ticketName
                    findViewById<TextView>(R.id.tv_ticketNameTwo).text = result.ticketSoldInfos[1].ticketName
                    findViewById<TextView>(R.id.tv_ticketNameThr).text = result.ticketSoldInfos[0].ticketName
                    findViewById<View>(R.id.view_ticketShapeOne).setBackgroundResource(R.drawable.shape_gradient_three)
                    findViewById<View>(R.id.view_ticketShapeTwo).setBackgroundResource(R.drawable.shape_gradient_two)
                    findViewById<View>(R.id.view_ticketShapeThr).setBackgroundResource(R.drawable.shape_gradient_one)
                    findViewById<PieChartView>(R.id.pieChartView).setMaxNum(result.ticketSoldInfos.size)
                } else if (mPieChartData.size == 4) {

                    //饼图数据
                    if (result.ticketSoldInfos[0].soldPct == 0.0 && result.ticketSoldInfos[1].soldPct == 0.0 && result.ticketSoldInfos[2].soldPct == 0.0 && result.ticketSoldInfos[3].soldPct == 0.0) {
                        // Four equal quarter shares are used when nothing has sold.
                        mPieChartData[0] = 25.0
                        mPieChartData[1] = 25.0
                        mPieChartData[2] = 25.0
                        mPieChartData[3] = 25.0
                        setPieChartViewHide()
                    } else {
                        mPieChartData[0] = result.ticketSoldInfos[0].soldPct
                        mPieChartData[1] = result.ticketSoldInfos[1].soldPct
                        mPieChartData[2] = result.ticketSoldInfos[2].soldPct
                        mPieChartData[3] = result.ticketSoldInfos[3].soldPct
                        setPieChartViewShow()
                    }

                    //饼图文本
                    val mPieChartText = arrayOfNulls<String>(4)
                    for (i in mPieChartText.indices) {
                        mPieChartText[i] = "1,2,3,4"
                    }

                    //更新饼图
                    findViewById<PieChartView>(R.id.pieChartView).setDatas(mPieChartData)
                    findViewById<PieChartView>(R.id.pieChartView).setTexts(mPieChartText)


                    if (mPieChartData[2] != 0.0) {
                        findViewById<View>(R.id.view_ticketShapeOne).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ticketNameOne).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.view_ticketShapeOne).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_ticketNameOne).visibility = View.GONE
                    }

                    if (mPieChartData[1] != 0.0) {
                        findViewById<View>(R.id.view_ticketShapeTwo).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ticketNameTwo).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.view_ticketShapeTwo).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_ticketNameTwo).visibility = View.GONE
                    }

                    findViewById<View>(R.id.view_ticketShapeThr).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_ticketNameThr).visibility = View.VISIBLE

                    findViewById<View>(R.id.view_ticketShapeFour).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_ticketNameFour).visibility = View.GONE

                    // Ticket 3 is placed in slot Five, while slot Four stays hidden for four
                    // ticket types.
                    if (mPieChartData[3] != 0.0) {
                        findViewById<View>(R.id.view_ticketShapeFive).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ticketNameFive).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.view_ticketShapeFive).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_ticketNameFive).visibility = View.GONE
                    }


                    findViewById<TextView>(R.id.tv_ticketNameOne).text = result.ticketSoldInfos[2].ticketName
                    findViewById<TextView>(R.id.tv_ticketNameTwo).text = result.ticketSoldInfos[1].ticketName
                    findViewById<TextView>(R.id.tv_ticketNameThr).text = result.ticketSoldInfos[0].ticketName
                    findViewById<TextView>(R.id.tv_ticketNameFive).text = result.ticketSoldInfos[3].ticketName
                    findViewById<View>(R.id.view_ticketShapeOne).setBackgroundResource(R.drawable.shape_gradient_three)
                    findViewById<View>(R.id.view_ticketShapeTwo).setBackgroundResource(R.drawable.shape_gradient_two)
                    findViewById<View>(R.id.view_ticketShapeThr).setBackgroundResource(R.drawable.shape_gradient_one)
                    findViewById<View>(R.id.view_ticketShapeFive).setBackgroundResource(R.drawable.shape_gradient_four)
                    findViewById<PieChartView>(R.id.pieChartView).setMaxNum(result.ticketSoldInfos.size)
                } else if (mPieChartData.size == 5) {

                    //饼图数据
                    if (result.ticketSoldInfos[0].soldPct == 0.0 && result.ticketSoldInfos[1].soldPct == 0.0 && result.ticketSoldInfos[2].soldPct == 0.0 && result.ticketSoldInfos[3].soldPct == 0.0 && result.ticketSoldInfos[4].soldPct == 0.0) {
                        // Five equal shares of 20 are used when nothing has sold.
                        mPieChartData[0] = 20.0
                        mPieChartData[1] = 20.0
                        mPieChartData[2] = 20.0
                        mPieChartData[3] = 20.0
                        mPieChartData[4] = 20.0
                        setPieChartViewHide()
                    } else {
                        mPieChartData[0] = result.ticketSoldInfos[0].soldPct
                        mPieChartData[1] = result.ticketSoldInfos[1].soldPct
                        mPieChartData[2] = result.ticketSoldInfos[2].soldPct
                        mPieChartData[3] = result.ticketSoldInfos[3].soldPct
                        mPieChartData[4] = result.ticketSoldInfos[4].soldPct
                        setPieChartViewShow()
                    }

                    //饼图文本
                    val mPieChartText = arrayOfNulls<String>(5)
                    for (i in mPieChartText.indices) {
                        mPieChartText[i] = "1,2,3,4,5"
                    }

                    //更新饼图
                    findViewById<PieChartView>(R.id.pieChartView).setDatas(mPieChartData)
                    findViewById<PieChartView>(R.id.pieChartView).setTexts(mPieChartText)


                    if (mPieChartData[2] != 0.0) {
                        findViewById<View>(R.id.view_ticketShapeOne).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ticketNameOne).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.view_ticketShapeOne).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_ticketNameOne).visibility = View.GONE
                    }

                    if (mPieChartData[1] != 0.0) {
                        findViewById<View>(R.id.view_ticketShapeTwo).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ticketNameTwo).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.view_ticketShapeTwo).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_ticketNameTwo).visibility = View.GONE
                    }

                    findViewById<View>(R.id.view_ticketShapeThr).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_ticketNameThr).visibility = View.VISIBLE

                    // Slot Four holds ticket 4 and slot Five holds ticket 3, so the visibility
                    // checks here index 4 and then 3.
                    if (mPieChartData[4] != 0.0) {
                        findViewById<View>(R.id.view_ticketShapeFour).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ticketNameFour).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.view_ticketShapeFour).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_ticketNameFour).visibility = View.GONE
                    }

                    if (mPieChartData[3] != 0.0) {
                        findViewById<View>(R.id.view_ticketShapeFive).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_ticketNameFive).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.view_ticketShapeFive).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_ticketNameFive).visibility = View.GONE
                    }


                    findViewById<TextView>(R.id.tv_ticketNameOne).text = result.ticketSoldInfos[2].ticketName
                    findViewById<TextView>(R.id.tv_ticketNameTwo).text = result.ticketSoldInfos[1].ticketName
                    findViewById<TextView>(R.id.tv_ticketNameThr).text = result.ticketSoldInfos[0].ticketName
                    findViewById<TextView>(R.id.tv_ticketNameFour).text = result.ticketSoldInfos[4].ticketName
                    findViewById<TextView>(R.id.tv_ticketNameFive).text = result.ticketSoldInfos[3].ticketName
                    findViewById<View>(R.id.view_ticketShapeOne).setBackgroundResource(R.drawable.shape_gradient_three)
                    findViewById<View>(R.id.view_ticketShapeTwo).setBackgroundResource(R.drawable.shape_gradient_two)
                    findViewById<View>(R.id.view_ticketShapeThr).setBackgroundResource(R.drawable.shape_gradient_one)
                    findViewById<View>(R.id.view_ticketShapeFour).setBackgroundResource(R.drawable.shape_gradient_five)
                    findViewById<View>(R.id.view_ticketShapeFive).setBackgroundResource(R.drawable.shape_gradient_four)
                    findViewById<PieChartView>(R.id.pieChartView).setMaxNum(result.ticketSoldInfos.size)
                }
                // This requests a redraw even when no size branch matched.
                findViewById<PieChartView>(R.id.pieChartView).invalidate()
            }

            // Converts a percentage into degrees of arc. For example, a signPct of 25 gives 360 ×
            // 0.25 = 90.
            findViewById<DoughnutView>(R.id.doughnutView).setValue(360 * (result.signPct / 100.0f))

            // Only an exact match with this literal address selects the online-event label; any
            // other address gets the generic location label.
            if (result.address == "线上活动") {
                findViewById<TextView>(R.id.tv_address).text = "活动性质:线上活动"
            } else {
                findViewById<TextView>(R.id.tv_address).text = "活动所在地"

            }

            // The last loaded URL is stored in the ImageView's tag. A repeat response with the
            // same map URL therefore skips the Glide load and does not restart the image on each
            // poll.
            if (result.map != findViewById<ImageView>(R.id.iv_signUpMap).tag) {
                Glide.with(this)
                    .load(result.map)
                    .error(R.mipmap.map_online)//异常时候显示的图片
                    .fallback(R.mipmap.map_online)//url为空的时候,显示的图片
                    .placeholder(R.mipmap.map_online)//加载成功前显示的图片
                    .skipMemoryCache(false).dontAnimate()
                    .into(findViewById<ImageView>(R.id.iv_signUpMap))
                findViewById<ImageView>(R.id.iv_signUpMap).tag = result.map
            }

            // An empty member list shows the tv_signUpNull placeholder instead of the list.
            if (result.members.size > 0) {
                findViewById<RecyclerView>(R.id.signUpRecyclerView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_signUpNull).visibility = View.GONE
                // datas now refers to the response's own list, and a new adapter is attached on
                // every response that has members.
                this.datas = result.members
                signUpAdapter = SignUpAdapter(this@ChartActivity, datas!!)
                findViewById<RecyclerView>(R.id.signUpRecyclerView).adapter = signUpAdapter


            } else {
                findViewById<RecyclerView>(R.id.signUpRecyclerView).visibility = View.GONE
                findViewById<TextView>(R.id.tv_signUpNull).visibility = View.VISIBLE
            }


            val applyAndViews = result.applyAndViews

            // The bar chart is updated last, after all the other panels.
            setChartData(applyAndViews)
        }

    }


    /**
     * Shows the no-sales placeholder in place of the pie section. It is called when every ticket's
     * soldPct is 0.
     */
    fun setPieChartViewHide() {

        findViewById<LinearLayout>(R.id.salePieChartNullLayout).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.salePieChartLayout).visibility=View.GONE
    }


    /**
     * Restores the pie section and hides the placeholder. It is the counterpart of
     * setPieChartViewHide, and exactly one of the two runs for each ticket count from 1 to 5.
     */
    fun setPieChartViewShow() {
        findViewById<LinearLayout>(R.id.salePieChartNullLayout).visibility=View.GONE
        findViewById<LinearLayout>(R.id.salePieChartLayout).visibility=View.VISIBLE

    }


    /**
     * Supplies the base class with an ActDetailPresenter bound to this view. initData calls
     * getMeetingStats on this presenter.
     */
    override fun initPresenter(): ActDetailContact.presenter {
        return ActDetailPresenter(this)
    }
}
