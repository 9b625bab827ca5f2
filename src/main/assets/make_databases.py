#!/usr/bin/env python3
"""Writes the two code-table databases that the app copies out of its assets on first use:

  train_and_hotel_v1.2.db  read by com.veltavel.hotel.city.DatabaseHelper (hotel cities, brands,
                           zones and districts; train stations; countries)
  database2.db             read by com.veltavel.hotel.database.DBManager (hotel cities)

Only the tables and columns that the app's queries read are made, with a few rows each.
Run from anywhere: python3 src/main/assets/make_databases.py
"""
import os
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))

# City_Code, City_Name, City_PinYin, City_IsOpen ('TRUE' rows are the bookable cities)
CITIES = [
    ("1", "北京", "beijing", "TRUE"),
    ("2", "上海", "shanghai", "TRUE"),
    ("3", "天津", "tianjin", "TRUE"),
    ("4", "重庆", "chongqing", "TRUE"),
    ("12", "南京", "nanjing", "TRUE"),
    ("17", "杭州", "hangzhou", "TRUE"),
    ("25", "厦门", "xiamen", "TRUE"),
    ("28", "成都", "chengdu", "TRUE"),
    ("30", "深圳", "shenzhen", "TRUE"),
    ("32", "广州", "guangzhou", "TRUE"),
    ("10", "西安", "xian", "TRUE"),
    ("477", "武汉", "wuhan", "TRUE"),
    ("43", "三亚", "sanya", "FALSE"),
]

# Brand_Code, Brand_Name
BRANDS = [
    ("32", "如家"),
    ("53", "汉庭"),
    ("2", "7天"),
    ("110", "锦江之星"),
    ("1186", "全季"),
    ("2051", "亚朵"),
]

# Zone_Code, Zone_Name, City_Code (business areas)
ZONES = [
    ("1001", "王府井/东单", "1"),
    ("1002", "国贸/CBD", "1"),
    ("1003", "中关村", "1"),
    ("1004", "北京南站", "1"),
    ("2001", "陆家嘴", "2"),
    ("2002", "人民广场/南京路", "2"),
    ("2003", "虹桥枢纽", "2"),
    ("3201", "天河城/体育中心", "32"),
    ("3001", "华强北", "30"),
    ("1701", "西湖/湖滨", "17"),
    ("2801", "春熙路/太古里", "28"),
]

# Dis_Code, Dis_Name, City_Code (administrative districts)
DISTRICTS = [
    ("110101", "东城区", "1"),
    ("110102", "西城区", "1"),
    ("110105", "朝阳区", "1"),
    ("110108", "海淀区", "1"),
    ("310101", "黄浦区", "2"),
    ("310104", "徐汇区", "2"),
    ("310115", "浦东新区", "2"),
    ("440104", "越秀区", "32"),
    ("440106", "天河区", "32"),
    ("440304", "福田区", "30"),
    ("440305", "南山区", "30"),
    ("330106", "西湖区", "17"),
    ("510104", "锦江区", "28"),
]

# CityNameCN, CityCode (station telecode), Spell, SpellS (initials), IsHot
STATIONS = [
    ("北京", "BJP", "beijing", "bj", 1),
    ("北京南", "VNP", "beijingnan", "bjn", 1),
    ("北京西", "BXP", "beijingxi", "bjx", 0),
    ("上海", "SHH", "shanghai", "sh", 1),
    ("上海虹桥", "AOH", "shanghaihongqiao", "shhq", 1),
    ("天津", "TJP", "tianjin", "tj", 0),
    ("广州南", "IZQ", "guangzhounan", "gzn", 1),
    ("深圳北", "IOQ", "shenzhenbei", "szb", 1),
    ("杭州东", "HGH", "hangzhoudong", "hzd", 1),
    ("南京南", "NKH", "nanjingnan", "njn", 0),
    ("成都东", "ICW", "chengdudong", "cdd", 0),
    ("武汉", "WHN", "wuhan", "wh", 0),
    ("西安北", "EAY", "xianbei", "xab", 0),
]

# Code, FullName
COUNTRIES = [
    ("CN", "中国"),
    ("HK", "中国香港"),
    ("JP", "日本"),
    ("KR", "韩国"),
    ("SG", "新加坡"),
    ("US", "美国"),
]


def city_table(db):
    db.execute("CREATE TABLE B_Code_CityInfo (City_Code TEXT, City_Name TEXT, City_PinYin TEXT,"
               " City_IsOpen TEXT)")
    db.executemany("INSERT INTO B_Code_CityInfo VALUES (?,?,?,?)", CITIES)


def make(name, fill):
    path = os.path.join(HERE, name)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("PRAGMA page_size = 1024")
    fill(db)
    db.execute("PRAGMA user_version = 3")
    db.commit()
    db.execute("VACUUM")
    db.close()


def train_and_hotel(db):
    city_table(db)
    db.execute("CREATE TABLE B_Code_BrandInfo (Brand_Code TEXT, Brand_Name TEXT)")
    db.executemany("INSERT INTO B_Code_BrandInfo VALUES (?,?)", BRANDS)
    db.execute("CREATE TABLE B_Code_ZoneInfo (Zone_Code TEXT, Zone_Name TEXT, City_Code TEXT)")
    db.executemany("INSERT INTO B_Code_ZoneInfo VALUES (?,?,?)", ZONES)
    db.execute("CREATE TABLE B_Code_DistrictInfo (Dis_Code TEXT, Dis_Name TEXT, City_Code TEXT)")
    db.executemany("INSERT INTO B_Code_DistrictInfo VALUES (?,?,?)", DISTRICTS)
    db.execute("CREATE TABLE TrainStationTable (CityNameCN TEXT, CityCode TEXT, Spell TEXT,"
               " SpellS TEXT, IsHot INTEGER)")
    db.executemany("INSERT INTO TrainStationTable VALUES (?,?,?,?,?)", STATIONS)
    db.execute("CREATE TABLE TrainCountry (Code TEXT, FullName TEXT)")
    db.executemany("INSERT INTO TrainCountry VALUES (?,?)", COUNTRIES)


if __name__ == "__main__":
    make("train_and_hotel_v1.2.db", train_and_hotel)
    make("database2.db", city_table)
