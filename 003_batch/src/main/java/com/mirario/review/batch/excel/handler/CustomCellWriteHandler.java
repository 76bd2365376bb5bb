/*
 * Styles every cell after it is disposed and controls the error column. Each cell first gets a
 * white, bordered, centred style. A cell whose text and head name both contain an asterisk
 * switches to red text on grey. The errorMsg / 错误信息 column is hidden, except on a first sheet
 * whose name contains 错误数据, where its non-blank cells are shaded light orange instead. The three
 * styles are built on demand from the sheet's workbook and cached in fields. Only afterCellDispose
 * does any work.
 */
package com.mirario.review.batch.excel.handler;

import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteTableHolder;

import java.util.List;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.springblade.core.tool.utils.Func;

/**
 * 单元格样式处理器
 */
public class CustomCellWriteHandler implements CellWriteHandler {
	/**
	 * Each cache stays null until its getter first runs, then holds the style built from that
	 * call's workbook for every later cell this handler styles.
	 */
	private CellStyle cellStyle;
	private CellStyle errorCellStyle;
	private CellStyle redHeadFontCellStyle;
	private static final String ERROR_MSG_CODE = "errorMsg";
	private static final String ERROR_MSG_STRING = "错误信息";
	private static final String TEMPLATE_SHEET_STRING = "模板";
	private static final String ERROR_SHEET_STRING = "错误数据";
	private static final String ASTERISK_STRING = "*";

	private CellStyle getDefaultCellStyle(WriteSheetHolder writeSheetHolder) {
		if (cellStyle == null) {
			cellStyle = getCellStyle(writeSheetHolder, IndexedColors.WHITE.getIndex(),
					IndexedColors.BLACK.getIndex());
		}
		return cellStyle;
	}

	private CellStyle getRedHeadFontCellStyle(WriteSheetHolder writeSheetHolder) {
		if (redHeadFontCellStyle == null) {
			redHeadFontCellStyle = getCellStyle(writeSheetHolder, IndexedColors.GREY_50_PERCENT.getIndex(),
					IndexedColors.RED.getIndex());
		}
		return redHeadFontCellStyle;
	}

	private CellStyle getErrorCellStyle(WriteSheetHolder writeSheetHolder) {
		if (errorCellStyle == null) {
			errorCellStyle = getCellStyle(writeSheetHolder, IndexedColors.LIGHT_ORANGE.getIndex(),
					IndexedColors.BLACK.getIndex());
		}
		return errorCellStyle;
	}

	/**
	 * Builds a new workbook style with a solid fill in the given colour, thin borders on all four
	 * sides, centred unwrapped text and a 宋体 font in fontColor; the getters cache the result
	 * instead of calling this for each cell.
	 */
	private CellStyle getCellStyle(WriteSheetHolder writeSheetHolder, short color, short fontColor) {
		CellStyle style = writeSheetHolder.getSheet().getWorkbook().createCellStyle();
		style.setFillForegroundColor(color);
		style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		style.setBorderBottom(BorderStyle.THIN);
		style.setBorderLeft(BorderStyle.THIN);
		style.setBorderRight(BorderStyle.THIN);
		style.setBorderTop(BorderStyle.THIN);
		style.setWrapText(false);
		style.setVerticalAlignment(VerticalAlignment.CENTER);
		style.setAlignment(HorizontalAlignment.CENTER);
		Font font = writeSheetHolder.getSheet().getWorkbook().createFont();
		font.setFontName("宋体");
		font.setColor(fontColor);
		style.setFont(font);
		style.setDataFormat((short) 48);
		return style;
	}

	@Override
	public void beforeCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Row row,
			Head head, Integer columnIndex, Integer relativeRowIndex, Boolean isHead) {
	}

	@Override
	public void afterCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Cell cell,
			Head head, Integer relativeRowIndex, Boolean isHead) {
	}

	@Override
	public void afterCellDataConverted(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder,
			CellData cellData, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {
	}

	@Override
	public void afterCellDispose(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder,
			List<CellData> cellDataList, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {
		// Every cell starts with the default style, and the checks below may replace it.
		CellStyle style = getDefaultCellStyle(writeSheetHolder);
		cell.setCellStyle(style);

		String fieldName = head.getFieldName();
		// Only the first head name is inspected. With no head names, headName stays empty and
		// neither the asterisk check nor the 错误信息 checks can match.
		List<String> headNameList = head.getHeadNameList();
		String headName = "";
		if (headNameList != null && headNameList.size() > 0) {
			headName = headNameList.get(0);
		}

		// For example, a head "*名称" and a string cell reading "*名称" get red text on grey, while
		// cells under that head without an asterisk keep the default. The type test comes first,
		// so the string value is only read from string cells.
		if(headName.contains(ASTERISK_STRING) && cell.getCellTypeEnum() == CellType.STRING && cell.getStringCellValue().contains(ASTERISK_STRING)) {
			style = getRedHeadFontCellStyle(writeSheetHolder);
			cell.setCellStyle(style);
		}
		
		// On a first sheet whose name contains 模板, the error column is hidden. On a first sheet
		// named with 错误数据, the column is shown and highlighted instead.
		if (Func.notNull(writeSheetHolder.getSheetNo()) && writeSheetHolder.getSheetNo().intValue() == 0
				&& writeSheetHolder.getSheetName().contains(TEMPLATE_SHEET_STRING)) {
	
			if (StrUtil.equals(ERROR_MSG_CODE, fieldName) || StrUtil.equals(ERROR_MSG_STRING, headName)) {
				// 隐藏 errorMsg 这一列
				Integer columnIndex = head.getColumnIndex();
				writeSheetHolder.getSheet().setColumnHidden(columnIndex, true);
			}
		} else if (Func.notNull(writeSheetHolder.getSheetNo()) && writeSheetHolder.getSheetNo().intValue() == 0
				&& writeSheetHolder.getSheetName().contains(ERROR_SHEET_STRING)) {
			// On the error sheet, only error cells holding non-blank text get the light orange
			// style; blank ones keep the default.
			if ((StrUtil.equals(ERROR_MSG_CODE, fieldName) || StrUtil.equals(ERROR_MSG_STRING, headName))
					&& StrUtil.isNotBlank(cell.getStringCellValue())) {

				CellStyle errorStyle = getErrorCellStyle(writeSheetHolder);
				cell.setCellStyle(errorStyle);
			}
		} else if (Func.notNull(writeSheetHolder.getSheetNo()) && writeSheetHolder.getSheetNo().intValue() == 0) {
			if (StrUtil.equals(ERROR_MSG_CODE, fieldName) || StrUtil.equals(ERROR_MSG_STRING, headName)) {
				// 隐藏 errorMsg 这一列
				Integer columnIndex = head.getColumnIndex();
				writeSheetHolder.getSheet().setColumnHidden(columnIndex, true);
			}
		} else {
			if (StrUtil.equals(ERROR_MSG_CODE, fieldName) || StrUtil.equals(ERROR_MSG_STRING, headName)) {
				// 隐藏 errorMsg 这一列
				Integer columnIndex = head.getColumnIndex();
				writeSheetHolder.getSheet().setColumnHidden(columnIndex, true);
			}
		}
	}
}
