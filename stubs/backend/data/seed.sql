-- The backend stand-in's starting data. Every member's password is the username followed by 123.
INSERT INTO members (company_id, username, password, first_name, last_name, email, phone_number, gender,
        father_name, date_of_birth, pan_card, nominee, address, landmark, city, state, country, postal_code,
        avatar, sponser_id, parent_id, position, sales_active, sales_active_date, created_at) VALUES
    (1, 'revision', 'revision123', 'Ravi', 'Verma', 'ravi@example.com', '9000000001', 'Male', 'Mohan Verma',
        '1980-04-12', 'ABCPV1234A', 'Sita Verma', '12 MG Road', 'Near Park', 'Pune', 'Maharashtra', 'India', '411001',
        'ravi.jpg', NULL, NULL, NULL, 1, '2024-01-05', '2024-01-01'),
    (2, 'asha', 'asha123', 'Asha', 'Rao', 'asha@example.com', '9000000002', 'Female', 'Kiran Rao',
        '1990-07-21', 'ABCPR2345B', 'Kiran Rao', '4 Lake View', 'Opp. School', 'Pune', 'Maharashtra', 'India', '411002',
        'asha.jpg', 1, 1, 'Left', 1, '2024-02-10', '2024-02-01'),
    (3, 'vikram', 'vikram123', 'Vikram', 'Singh', 'vikram@example.com', '9000000003', 'Male', 'Ajit Singh',
        '1988-11-02', 'ABCPS3456C', 'Neha Singh', '9 Hill Road', 'Temple Lane', 'Mumbai', 'Maharashtra', 'India', '400001',
        'vikram.jpg', 1, 1, 'Right', 1, '2024-02-15', '2024-02-03'),
    (4, 'meena', 'meena123', 'Meena', 'Iyer', 'meena@example.com', '9000000004', 'Female', 'Raman Iyer',
        '1992-03-30', 'ABCPI4567D', 'Raman Iyer', '22 Station Road', 'Bus Stop', 'Chennai', 'Tamil Nadu', 'India', '600001',
        'meena.jpg', 2, 2, 'Left', 0, NULL, '2024-03-01'),
    (5, 'arjun', 'arjun123', 'Arjun', 'Das', 'arjun@example.com', '9000000005', 'Male', 'Bimal Das',
        '1985-09-14', 'ABCPD5678E', 'Rita Das', '7 Park Street', 'Market', 'Kolkata', 'West Bengal', 'India', '700016',
        'arjun.jpg', 2, 2, 'Right', 1, '2024-03-12', '2024-03-05'),
    (6, 'kavya', 'kavya123', 'Kavya', 'Nair', 'kavya@example.com', '9000000006', 'Female', 'Suresh Nair',
        '1995-12-05', 'ABCPN6789F', 'Suresh Nair', '3 Beach Road', 'Lighthouse', 'Kochi', 'Kerala', 'India', '682001',
        'kavya.jpg', 1, 3, 'Left', 0, NULL, '2024-03-20');
ALTER TABLE members ALTER COLUMN company_id RESTART WITH 7;

INSERT INTO wallet_ledger (company_id, wallet, credit, debit, remark, created_at) VALUES
    (1, 'payout', 5000, 0, 'Binary income', '2024-04-01 10:00:00'),
    (1, 'payout', 0, 1000, 'Withdrawal', '2024-04-05 10:00:00'),
    (1, 'package', 10000, 0, 'Package wallet top-up', '2024-04-01 10:00:00'),
    (1, 'repurchase', 3000, 0, 'Repurchase income', '2024-04-02 10:00:00'),
    (1, 'ipv', 800, 0, 'IPV income', '2024-04-03 10:00:00'),
    (1, 'topup', 2000, 0, 'Top-up', '2024-04-04 10:00:00'),
    (1, 'shopping', 1500, 0, 'Shopping credit', '2024-04-04 11:00:00'),
    (2, 'payout', 2500, 0, 'Binary income', '2024-04-01 10:00:00'),
    (2, 'package', 4000, 0, 'Package wallet top-up', '2024-04-01 10:00:00'),
    (2, 'repurchase', 1200, 0, 'Repurchase income', '2024-04-02 10:00:00'),
    (3, 'payout', 1500, 0, 'Binary income', '2024-04-01 10:00:00');

INSERT INTO packages (id, name, price, bv, is_joining) VALUES
    (1, 'Silver', 1500, 100, 1),
    (2, 'Gold', 3000, 250, 1),
    (3, 'Diamond', 6000, 600, 1),
    (4, 'Health Pack', 800, 60, 0),
    (5, 'Care Pack', 1600, 130, 0);
ALTER TABLE packages ALTER COLUMN id RESTART WITH 6;

INSERT INTO sales (company_id, reference_no, type, package_id, grand_total, bv, paid, payment_method, created_at) VALUES
    (1, 'SALE-0001', 'joining', 2, 3000, 250, 3000, 'wallet_payout', '2024-01-05 09:00:00'),
    (2, 'SALE-0002', 'joining', 1, 1500, 100, 1500, 'wallet_payout', '2024-02-10 09:00:00'),
    (3, 'SALE-0003', 'joining', 2, 3000, 250, 3000, 'wallet_payout', '2024-02-15 09:00:00'),
    (5, 'SALE-0004', 'joining', 1, 1500, 100, 1500, 'wallet_payout', '2024-03-12 09:00:00'),
    (2, 'SALE-0005', 'repurchase', 4, 800, 60, 800, 'wallet_payout', '2024-04-02 09:00:00');

INSERT INTO bank_details (company_id, account_holder_name, account_number, ifsc_code, bank, branch, branch_code, address, city, state) VALUES
    (1, 'Ravi Verma', '123456789012', 'SBIN0000123', 'State Bank of India', 'Pune Main', '000123', 'Laxmi Road', 'Pune', 'Maharashtra');

INSERT INTO ifsc_branches (ifsc, bank, branch, address, city, state, bankcode) VALUES
    ('SBIN0000123', 'State Bank of India', 'Pune Main', 'Laxmi Road, Pune', 'Pune', 'Maharashtra', 'SBIN'),
    ('HDFC0000456', 'HDFC Bank', 'Andheri East', 'MIDC Road, Andheri East', 'Mumbai', 'Maharashtra', 'HDFC'),
    ('ICIC0000789', 'ICICI Bank', 'T Nagar', 'Usman Road, T Nagar', 'Chennai', 'Tamil Nadu', 'ICIC');

-- Support tickets: asha's answered ticket with a staff reply (contactid NULL), and one of vikram's.
INSERT INTO ticket_departments (id, name) VALUES (1, 'Support');
INSERT INTO ticket_statuses (id, name) VALUES (1, 'Open'), (2, 'In progress'), (3, 'Answered'), (4, 'Closed');
INSERT INTO support_tickets (ticketid, company_id, subject, priority, department_id, status_id, message, created_date) VALUES
    (1, 2, 'Payout not received', 2, 1, 3, 'My April payout has not reached my bank account.', '2024-04-10 09:30:00'),
    (2, 3, 'Change of address', 1, 1, 1, 'Please update my address.', '2024-04-11 10:00:00');
ALTER TABLE support_tickets ALTER COLUMN ticketid RESTART WITH 3;
INSERT INTO ticket_replies (ticketid, contactid, message, created_at) VALUES
    (1, NULL, 'The payout was released on 12 April; please check again.', '2024-04-12 11:00:00');

-- Wallets: the payouts behind the seeded payout-wallet credits, gift cards (GC0500 already
-- spent), the withdrawal charges and the request behind member 1's seeded withdrawal.
INSERT INTO payouts (id, company_id, closing_date) VALUES
    (1, 1, '2024-04-01'),
    (2, 2, '2024-04-01'),
    (3, 3, '2024-04-01');
ALTER TABLE payouts ALTER COLUMN id RESTART WITH 4;

INSERT INTO payout_items (payout_id, type, amount) VALUES
    (1, 'Binary income', 4000),
    (1, 'Direct income', 1000),
    (2, 'Binary income', 2500),
    (3, 'Binary income', 1500);

INSERT INTO gift_cards (card_no, card_type, card_value, used_by, used_at) VALUES
    ('GC1000', 'Silver', 1000, NULL, NULL),
    ('GC2500', 'Gold', 2500, NULL, NULL),
    ('GC0500', 'Silver', 500, 2, '2024-04-06 10:00:00');

INSERT INTO charge_rates (charge, percent) VALUES
    ('tds', 5),
    ('admin', 10);

INSERT INTO withdraw_requests (company_id, withdraw_to, amount, tds_charge, admin_charge, net_payable, status, created_at) VALUES
    (1, 'Bank', 1000, 50, 100, 850, 'Paid', '2024-04-05 10:00:00');

-- The shop's catalogue: three categories, ten products (five in Health Care), galleries, banners.
INSERT INTO shop_categories (id, name, image) VALUES
    (1, 'Health Care', 'health.png'),
    (2, 'Personal Care', 'personal.png'),
    (3, 'Home Care', 'home.png');

INSERT INTO shop_products (id, category_id, name, price, detail, image) VALUES
    (1, 1, 'Herbal Tonic', 1499.50, 'A daily tonic of ten herbs, 500 ml.', 'herbal-tonic.png'),
    (2, 2, 'Aloe Face Wash', 250.00, 'Gentle face wash with aloe vera, 100 ml.', 'face-wash.png'),
    (3, 1, 'Vitamin C Tablets', 399.00, 'Sixty chewable tablets.', 'vitamin-c.png'),
    (4, 3, 'Floor Cleaner', 180.00, 'Neem floor cleaner, 1 l.', 'floor-cleaner.png'),
    (5, 1, 'Protein Powder', 1200.00, 'Plant protein, 500 g.', 'protein.png'),
    (6, 2, 'Herbal Shampoo', 320.00, 'Shampoo with amla and reetha, 200 ml.', 'shampoo.png'),
    (7, 1, 'Green Tea', 220.00, 'Twenty-five tea bags.', 'green-tea.png'),
    (8, 3, 'Dish Wash Gel', 150.00, 'Lemon dish wash gel, 500 ml.', 'dish-wash.png'),
    (9, 1, 'Aloe Vera Juice', 350.00, 'Pure aloe vera juice, 1 l.', 'aloe-juice.png'),
    (10, 2, 'Tooth Paste', 95.00, 'Clove and neem tooth paste, 150 g.', 'tooth-paste.png');

INSERT INTO shop_product_images (product_id, image) VALUES
    (1, 'herbal-tonic-1.png'),
    (1, 'herbal-tonic-2.png'),
    (1, 'herbal-tonic-3.png'),
    (5, 'protein-1.png');

INSERT INTO shop_banners (image) VALUES
    ('banner-1.png'),
    ('banner-2.png'),
    ('banner-3.png');

-- The shop's delivery addresses: one for member 1, none for the others.
INSERT INTO addresses (id, company_id, name, phone, alternate_phone, line1, line2, landmark, city, state, postal_code, country, type) VALUES
    (1, 1, 'Ravi Verma', '9000000001', '', '12 MG Road', 'Camp', 'Near Park', 'Pune', 'Maharashtra', '411001', 'india', 'Home');
ALTER TABLE addresses ALTER COLUMN id RESTART WITH 2;

INSERT INTO notifications (message) VALUES
    ('Payouts are closed every Monday.'),
    ('The Care Pack is now open for repurchase.');
