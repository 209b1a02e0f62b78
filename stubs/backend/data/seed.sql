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
